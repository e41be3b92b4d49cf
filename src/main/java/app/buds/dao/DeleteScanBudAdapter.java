package app.buds.dao;

import P1.r_2;

/**
 * Deletes a scan row by advertisement_address alone.
 */
public final class DeleteScanBudAdapter extends P1.h_2 {
  public DeleteScanBudAdapter(final r_2 __db, final int strategy) {
    super(__db, strategy);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM `scan_buds_table` WHERE `advertisement_address` = ?";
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
  }
}
