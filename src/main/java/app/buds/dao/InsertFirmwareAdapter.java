package app.buds.dao;

import P1.r_2;

/**
 * Inserts a firmware row; the 10 placeholders follow the column list in order.
 */
public final class InsertFirmwareAdapter extends P1.h_2 {
  public InsertFirmwareAdapter(final r_2 __db, final int strategy) {
    super(__db, strategy);
  }

  @Override
  public String c() {
    final String _query = "INSERT INTO `firmware_table` (`address`,`model_id`,`color_id`,`current_version`,`current_version_code`,`new_version`,`new_version_code`,`last_update_timestamp`,`last_check_timestamp`,`force_ota`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    return _query;
  }

  @Override
  public void e(final Y1.f_2 statement, final Object o) {
    final FirmwareEntity entity = (FirmwareEntity) o;
    if (entity.address == null) {
      statement.D(1);
    } else {
      statement.r(1, entity.address);
    }
    if (entity.modelId == null) {
      statement.D(2);
    } else {
      statement.r(2, entity.modelId);
    }
    if (entity.colorId == null) {
      statement.D(3);
    } else {
      statement.r(3, entity.colorId);
    }
    statement.M(entity.currentVersion, 4);
    if (entity.currentVersionCode == null) {
      statement.D(5);
    } else {
      statement.r(5, entity.currentVersionCode);
    }
    statement.M(entity.newVersion, 6);
    if (entity.newVersionCode == null) {
      statement.D(7);
    } else {
      statement.r(7, entity.newVersionCode);
    }
    // The two timestamps are bound as given; no unit or conversion is applied here.
    statement.M(entity.lastUpdated, 8);
    statement.M(entity.lastChecked, 9);
    // forceOTA is stored as 1 or 0.
    final int _tmp = entity.forceOTA ? 1 : 0;
    statement.M(_tmp, 10);
  }
}
