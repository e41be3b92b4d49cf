/*
 * Insertion adapter for buds_usage_table that binds the address, connectedAt, id and updatedAt,
 * the last going to the disconnected_at column.
 */
package app.buds.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertUsageAdapter extends EntityInsertionAdapter {
  public InsertUsageAdapter(final RoomDatabase __db, final int strategy) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL and leaves any other id as given. For example,
    // nullif(0, 0) is NULL and nullif(7, 0) is 7.
    final String _query = "INSERT INTO `buds_usage_table` (`br_edr_address`,`connected_at`,`id`,`disconnected_at`) VALUES (?,?,nullif(?, 0),?)";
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
    statement.bindLong(3, entity.id);
    statement.bindLong(4, entity.updatedAt);
  }
}
