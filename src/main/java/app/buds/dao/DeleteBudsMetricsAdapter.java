package app.buds.dao;

import P1.r_2;

/**
 * Deletes the metrics row with the entity's br_edr_address; a null address matches nothing.
 */
public final class DeleteBudsMetricsAdapter extends P1.h_2 {
  public DeleteBudsMetricsAdapter(final r_2 __db, final int strategy) {
    super(__db, strategy);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM `buds_metrics_table` WHERE `br_edr_address` = ?";
    return _query;
  }

  @Override
  public void e(final Y1.f_2 statement, final Object o) {
    final BudsMetricsEntity entity = (BudsMetricsEntity) o;
    if (entity.brEdrAddress == null) {
      statement.D(1);
    } else {
      statement.r(1, entity.brEdrAddress);
    }
  }
}
