/*
 * Shared statement setting live_translation on the buds_table row matching br_edr_address; the
 * value comes first, the address second.
 */
package app.buds.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateLiveTranslationStatement extends SharedSQLiteStatement {
  public UpdateLiveTranslationStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE buds_table SET live_translation = ? WHERE br_edr_address = ?";
    return _query;
  }
}
