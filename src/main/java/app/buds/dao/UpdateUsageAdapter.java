package app.buds.dao;

import P1.r_2;

/**
 * Updates a usage row keyed by id; the id is bound both as a value and as the WHERE key.
 */
public final class UpdateUsageAdapter extends P1.h_2 {
  public UpdateUsageAdapter(final r_2 __db, final int strategy) {
    super(__db, strategy);
  }

  @Override
  public String c() {
    final String _query = "UPDATE `buds_usage_table` SET `br_edr_address` = ?,`connected_at` = ?,`id` = ?,`disconnected_at` = ? WHERE `id` = ?";
    return _query;
  }

  @Override
  public void e(final Y1.f_2 statement, final Object o) {
    final BudsUsageEntity entity = (BudsUsageEntity) o;
    if (entity.brEdrAddress == null) {
      statement.D(1);
    } else {
      statement.r(1, entity.brEdrAddress);
    }
    statement.M(entity.connectedAt, 2);
    statement.M(entity.id, 3);
    statement.M(entity.disconnectedAt, 4);
    statement.M(entity.id, 5);
  }
}
