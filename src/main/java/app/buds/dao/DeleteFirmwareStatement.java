/*
 * Shared statement deleting firmware_table rows whose address column equals the single bound
 * argument.
 */
package app.buds.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteFirmwareStatement extends SharedSQLiteStatement {
  public DeleteFirmwareStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM firmware_table WHERE address = ?";
    return _query;
  }
}
