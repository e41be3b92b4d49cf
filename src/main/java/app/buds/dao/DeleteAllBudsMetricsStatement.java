/*
 * Shared statement that deletes every row of buds_metrics_table. It has no WHERE clause and binds
 * no arguments.
 */
package app.buds.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllBudsMetricsStatement extends SharedSQLiteStatement {
  public DeleteAllBudsMetricsStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM buds_metrics_table";
    return _query;
  }
}
