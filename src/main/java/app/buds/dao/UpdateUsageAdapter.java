/*
 * Update adapter that rewrites a buds_usage_table row chosen by its id, not by its address.
 */
package app.buds.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateUsageAdapter extends EntityDeletionOrUpdateAdapter {
  public UpdateUsageAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE `buds_usage_table` SET `br_edr_address` = ?,`connected_at` = ?,`id` = ?,`disconnected_at` = ? WHERE `id` = ?";
    return _query;
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Object o) {
    final BudsUsageEntity entity = (BudsUsageEntity) o;
    if (entity.brEdrAddress == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.brEdrAddress);
    }
    statement.bindLong(2, entity.connectedAt);
    // id is bound twice: at 3 as the new value and at 5 for the WHERE, so the row keeps its id.
    // For example, id 12 rewrites row 12 in place.
    statement.bindLong(3, entity.id);
    statement.bindLong(4, entity.updatedAt);
    statement.bindLong(5, entity.id);
  }
}
