/*
 * Shared statement writing equaliser_custom for one buds_table row; placeholder 1 takes the value
 * and placeholder 2 the br_edr_address.
 */
package app.buds.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateEqualiserCustomStatement extends SharedSQLiteStatement {
  public UpdateEqualiserCustomStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE buds_table SET equaliser_custom = ? WHERE br_edr_address = ?";
    return _query;
  }
}
