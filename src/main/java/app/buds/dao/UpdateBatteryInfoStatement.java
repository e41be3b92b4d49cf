package app.buds.dao;

import P1.r_2;
import P1.v_2;

/**
 * Sets battery_info for the row keyed by br_edr_address.
 */
public final class UpdateBatteryInfoStatement extends v_2 {
  public UpdateBatteryInfoStatement(final r_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    final String _query = "UPDATE buds_table SET battery_info = ? WHERE br_edr_address = ?";
    return _query;
  }
}
