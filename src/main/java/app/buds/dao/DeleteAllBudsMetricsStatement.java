package app.buds.dao;

import P1.r_2;
import P1.v_2;

/**
 * No WHERE clause: this deletes every metrics row.
 */
public final class DeleteAllBudsMetricsStatement extends v_2 {
  public DeleteAllBudsMetricsStatement(final r_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM buds_metrics_table";
    return _query;
  }
}
