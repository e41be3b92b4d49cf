/*
 * Deletes instant_metrics rows by id: bind puts the InstantMetric's id in the single placeholder,
 * so its other fields play no part in which row goes.
 */
package metrics2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.RoomDatabase;

import x4.InstantMetric;

public final class InstantMetricDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // An id that matches no row deletes nothing.
        return "DELETE FROM `instant_metrics` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((InstantMetric) obj).getId());
    }

    public InstantMetricDeleteAdapter(RoomDatabase database, int i) {
        super(database);
    }
}
