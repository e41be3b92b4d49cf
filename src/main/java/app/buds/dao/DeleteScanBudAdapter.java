/*
 * Deletion adapter for scan_buds_table, keyed on advertisement_address. bind reads only that field
 * of the ScanBudsEntity, so two entities sharing it delete the same row.
 */
package app.buds.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteScanBudAdapter extends EntityDeletionOrUpdateAdapter {
  public DeleteScanBudAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM `scan_buds_table` WHERE `advertisement_address` = ?";
    return _query;
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    // A non-ScanBudsEntity argument fails here with ClassCastException.
    final ScanBudsEntity entity = (ScanBudsEntity) o;
    if (entity.advertisementAddress == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.advertisementAddress);
    }
  }
}
