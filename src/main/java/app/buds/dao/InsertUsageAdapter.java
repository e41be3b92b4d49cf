package app.buds.dao;

import P1.r_2;

/**
 * nullif turns an id of 0 into NULL, so the database assigns the id; any other id is inserted as
 * given.
 */
public final class InsertUsageAdapter extends P1.h_2 {
  public InsertUsageAdapter(final r_2 __db, final int strategy) {
    super(__db, strategy);
  }

  @Override
  public String c() {
    final String _query = "INSERT INTO `buds_usage_table` (`br_edr_address`,`connected_at`,`id`,`disconnected_at`) VALUES (?,?,nullif(?, 0),?)";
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
  }
}
