package app.buds.dao;

import P1.r_2;
import P1.v_2;

/**
 * Deletes the buds_table row with the given br_edr_address.
 */
public final class DeleteBudsStatement extends v_2 {
  public DeleteBudsStatement(final r_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM buds_table WHERE br_edr_address = ?";
    return _query;
  }
}
