package iot.device.dao;

import persistence.Database;
import persistence.SharedSqlStatement;

/**
 * Shared, reusable statement that deletes device rows by address. The caller binds index 1 and
 * must release the statement after use.
 */
public final class DeviceDeleteStatement extends SharedSqlStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM device WHERE address = ?";
    }

    public DeviceDeleteStatement(final Database database) {
        super(database);
    }
}
