package metrics2;

import P1.r_2;

import java.util.List;
import java.util.concurrent.Callable;

import l6.x_2;
import x4.Metric;

/**
 * Deletes a batch of metrics atomically; any failure rolls back the whole batch.
 */
public final class InsertMetricsCallable implements Callable<x_2> {
    public final MetricDaoImpl dao;
    public final List<Metric> metrics;

    public InsertMetricsCallable(MetricDaoImpl metricDaoImpl, List<Metric> list) {
        dao = metricDaoImpl;
        metrics = list;
    }

    @Override
    public x_2 call() {
        r_2 database = dao.database;
        database.c();
        try {
            // Removes the given metrics within a single transaction.
            dao.deleteAdapter.g(metrics);
            // Marked successful only after every delete succeeds; the finally block ends the
            // transaction either way.
            database.p();
            return x_2.a;
        } finally {
            database.j();
        }
    }
}
