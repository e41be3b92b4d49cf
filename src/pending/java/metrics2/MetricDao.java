package metrics2;

import java.util.List;

import x4.Metric;

public interface MetricDao {
    Object getMetrics(p6.d_2<? super List<Metric>> continuation);

    Object insertMetric(Metric metric, p6.d_2<? super Long> continuation);

    // Deletes the given metrics in one transaction.
    Object insertMetrics(List<Metric> list, MetricsBatchContinuation continuation);
}
