/*
 * Shared statement removing every buds_usage_table row for one br_edr_address, which the caller
 * binds to placeholder 1.
 */
package app.buds.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUsageStatement extends SharedSQLiteStatement {
  public DeleteUsageStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM buds_usage_table WHERE br_edr_address = ?";
    return _query;
  }
}
