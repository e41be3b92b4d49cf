package app.buds.dao;

import P1.r_2;
import P1.v_2;

/**
 * Sets equaliser_custom for the row keyed by br_edr_address.
 */
public final class UpdateEqualiserCustomStatement extends v_2 {
  public UpdateEqualiserCustomStatement(final r_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    final String _query = "UPDATE buds_table SET equaliser_custom = ? WHERE br_edr_address = ?";
    return _query;
  }
}
