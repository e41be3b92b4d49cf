/*
 * A Callable run by MetricDaoImpl.insertMetrics; it uses that DAO's database and delete adapter
 * and returns Unit once the batch commits.
 */
package metrics2;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import x4.Metric;

public final class InsertMetricsCallable implements Callable<Unit> {
    public final MetricDaoImpl dao;
    public final List<Metric> metrics;

    public InsertMetricsCallable(MetricDaoImpl metricDaoImpl, List<Metric> list) {
        dao = metricDaoImpl;
        metrics = list;
    }

    @Override
    public Unit call() {
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            // Removes the given metrics within a single transaction.
            dao.deleteAdapter.handleMultiple(metrics);
            // Marking success before endTransaction is what commits; if handleMultiple throws,
            // this line is skipped and endTransaction rolls back the whole batch.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
