package app.buds.dao;

import P1.r_2;
import P1.v_2;

/**
 * Deletes all usage rows for one br_edr_address.
 */
public final class DeleteUsageStatement extends v_2 {
  public DeleteUsageStatement(final r_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM buds_usage_table WHERE br_edr_address = ?";
    return _query;
  }
}
