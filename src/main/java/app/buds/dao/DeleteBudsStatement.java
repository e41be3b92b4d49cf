/*
 * Shared statement deleting buds_table rows by br_edr_address; the caller binds the address to
 * placeholder 1.
 */
package app.buds.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBudsStatement extends SharedSQLiteStatement {
  public DeleteBudsStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM buds_table WHERE br_edr_address = ?";
    return _query;
  }
}
