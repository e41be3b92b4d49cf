/*
 * Update adapter rewriting all ten columns of the firmware_table row whose address equals the
 * entity's address. Placeholders 1 to 10 follow InsertFirmwareAdapter, and 11 repeats the address
 * for the WHERE.
 */
package app.buds.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateFirmwareAdapter extends EntityDeletionOrUpdateAdapter {
  public UpdateFirmwareAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE `firmware_table` SET `address` = ?,`model_id` = ?,`color_id` = ?,`current_version` = ?,`current_version_code` = ?,`new_version` = ?,`new_version_code` = ?,`last_update_timestamp` = ?,`last_check_timestamp` = ?,`force_ota` = ? WHERE `address` = ?";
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
    // Both timestamps are written exactly as stored in the entity, so lastUpdated and lastChecked
    // must already hold their new values.
    statement.bindLong(8, entity.lastUpdated);
    statement.bindLong(9, entity.lastChecked);
    final int _tmp = entity.forceOTA ? 1 : 0;
    statement.bindLong(10, _tmp);
    // Placeholder 11 is the WHERE key. A null address matches no row, so the update changes
    // nothing.
    if (entity.address == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.address);
    }
  }
}
