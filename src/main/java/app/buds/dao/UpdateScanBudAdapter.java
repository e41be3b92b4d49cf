/*
 * Update adapter rewriting the scan_buds_table row whose advertisement_address matches the entity.
 * The six SET values follow InsertScanBudAdapter, and placeholder 7 repeats advertisementAddress
 * for the WHERE. br_edr_address is overwritten from publicAddress, so a null there clears the
 * stored value.
 */
package app.buds.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateScanBudAdapter extends EntityDeletionOrUpdateAdapter {
  public UpdateScanBudAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE `scan_buds_table` SET `advertisement_address` = ?,`device_name` = ?,`model_id` = ?,`colour_code` = ?,`capability` = ?,`br_edr_address` = ? WHERE `advertisement_address` = ?";
    return _query;
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    // A non-ScanBudsEntity argument fails this cast with ClassCastException.
    final ScanBudsEntity entity = (ScanBudsEntity) o;
    if (entity.advertisementAddress == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.advertisementAddress);
    }
    if (entity.deviceName == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.deviceName);
    }
    if (entity.modelId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.modelId);
    }
    if (entity.colourCode == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.colourCode);
    }
    if (entity.capability == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.capability);
    }
    if (entity.publicAddress == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.publicAddress);
    }
    // The WHERE uses the entity's own advertisementAddress. A null value matches no row, so
    // nothing is updated.
    if (entity.advertisementAddress == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.advertisementAddress);
    }
  }
}
