/*
 * Insertion adapter writing a FirmwareEntity as a firmware_table row across ten columns. The
 * string fields (address, model id, colour id and both version codes) bind NULL when null. The two
 * version numbers and the two timestamps bind as long, and forceOTA binds as 1 or 0.
 */
package app.buds.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertFirmwareAdapter extends EntityInsertionAdapter {
  public InsertFirmwareAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "INSERT INTO `firmware_table` (`address`,`model_id`,`color_id`,`current_version`,`current_version_code`,`new_version`,`new_version_code`,`last_update_timestamp`,`last_check_timestamp`,`force_ota`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    return _query;
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    // A non-FirmwareEntity argument fails this cast with ClassCastException.
    final FirmwareEntity entity = (FirmwareEntity) o;
    if (entity.address == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.address);
    }
    if (entity.modelId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.modelId);
    }
    if (entity.colorId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.colorId);
    }
    // Each version number and its string code are separate fields bound to separate columns: 4 and
    // 5 for current, 6 and 7 for new.
    statement.bindLong(4, entity.currentVersion);
    if (entity.currentVersionCode == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.currentVersionCode);
    }
    statement.bindLong(6, entity.newVersion);
    if (entity.newVersionCode == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.newVersionCode);
    }
    statement.bindLong(8, entity.lastUpdated);
    statement.bindLong(9, entity.lastChecked);
    // true binds 1 and false binds 0; getFirmwareEntity reads any non-zero value as true.
    final int _tmp = entity.forceOTA ? 1 : 0;
    statement.bindLong(10, _tmp);
  }
}
