/*
 * Shared statement setting battery_info for the buds_table row matching br_edr_address; the value
 * binds first, the address second.
 */
package app.buds.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateBatteryInfoStatement extends SharedSQLiteStatement {
  public UpdateBatteryInfoStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE buds_table SET battery_info = ? WHERE br_edr_address = ?";
    return _query;
  }
}
