/*
 * Deletes metrics rows by id: bind fills the one placeholder with the Metric's id, so its other
 * fields do not affect which row is removed.
 */
package metrics2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import x4.Metric;

public final class MetricDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // An id that matches no row deletes nothing.
        return "DELETE FROM `metrics` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((Metric) obj).getId());
    }

    public MetricDeleteAdapter(RoomDatabase database, int i) {
        super(database);
    }
}
