/*
 * Deletion adapter for buds_metrics_table. bind puts the entity's brEdrAddress into the single
 * placeholder, binding NULL when it is null, which then matches no row.
 */
package app.buds.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteBudsMetricsAdapter extends EntityDeletionOrUpdateAdapter {
  public DeleteBudsMetricsAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM `buds_metrics_table` WHERE `br_edr_address` = ?";
    return _query;
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    // Any object other than a BudsMetricsEntity fails this cast with ClassCastException before
    // anything is bound.
    final BudsMetricsEntity entity = (BudsMetricsEntity) o;
    if (entity.brEdrAddress == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.brEdrAddress);
    }
  }
}
