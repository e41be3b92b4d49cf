package app.buds.dao;

import P1.r_2;

/**
 * Inserts a scan row; placeholders 1 to 6 follow the column list in order.
 */
public final class InsertScanBudAdapter extends P1.h_2 {
  public InsertScanBudAdapter(final r_2 __db, final int strategy) {
    super(__db, strategy);
  }

  @Override
  public String c() {
    final String _query = "INSERT INTO `scan_buds_table` (`advertisement_address`,`device_name`,`model_id`,`colour_code`,`capability`,`br_edr_address`) VALUES (?,?,?,?,?,?)";
    return _query;
  }

  @Override
  public void e(final Y1.f_2 statement, final Object o) {
    final ScanBudsEntity entity = (ScanBudsEntity) o;
    if (entity.advertisementAddress == null) {
      statement.D(1);
    } else {
      statement.r(1, entity.advertisementAddress);
    }
    if (entity.deviceName == null) {
      statement.D(2);
    } else {
      statement.r(2, entity.deviceName);
    }
    if (entity.modelId == null) {
      statement.D(3);
    } else {
      statement.r(3, entity.modelId);
    }
    if (entity.colourCode == null) {
      statement.D(4);
    } else {
      statement.r(4, entity.colourCode);
    }
    if (entity.capability == null) {
      statement.D(5);
    } else {
      statement.r(5, entity.capability);
    }
    // The publicAddress field is written to the br_edr_address column.
    if (entity.publicAddress == null) {
      statement.D(6);
    } else {
      statement.r(6, entity.publicAddress);
    }
  }
}
