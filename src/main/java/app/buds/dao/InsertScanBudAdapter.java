/*
 * Insertion adapter for scan_buds_table. Six string columns are each bound as NULL when the field
 * is null, and the entity's publicAddress field fills the br_edr_address column.
 */
package app.buds.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertScanBudAdapter extends EntityInsertionAdapter {
  public InsertScanBudAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "INSERT INTO `scan_buds_table` (`advertisement_address`,`device_name`,`model_id`,`colour_code`,`capability`,`br_edr_address`) VALUES (?,?,?,?,?,?)";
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
    // Column 6 is br_edr_address. The read paths pass that column back as the sixth ScanBudsEntity
    // constructor argument.
    if (entity.publicAddress == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.publicAddress);
    }
  }
}
