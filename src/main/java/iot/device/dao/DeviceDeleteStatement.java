/*
 * Supplies Room's reusable shared statement that deletes device rows whose address equals the
 * single bound parameter.
 */
package iot.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeviceDeleteStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM device WHERE address = ?";
    }

    public DeviceDeleteStatement(final RoomDatabase database) {
        super(database);
    }
}
