package app.buds.dao;

import P1.r_2;
import P1.v_2;

/**
 * Sets equaliser_config for the row keyed by br_edr_address.
 */
public final class UpdateEqualiserConfigStatement extends v_2 {
  public UpdateEqualiserConfigStatement(final r_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    final String _query = "UPDATE buds_table SET equaliser_config = ? WHERE br_edr_address = ?";
    return _query;
  }
}
