/*
 * Shared statement setting sound_recognition on the buds_table row matching br_edr_address; the
 * value binds to placeholder 1 and the address to 2.
 */
package app.buds.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateSoundRecognitionStatement extends SharedSQLiteStatement {
  public UpdateSoundRecognitionStatement(final RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE buds_table SET sound_recognition = ? WHERE br_edr_address = ?";
    return _query;
  }
}
