package metrics2;

import java.util.List;

import x4.InstantMetric;

/**
 * Reads stored instant metrics as a suspending call.
 */
public interface InstantMetricDao {
    Object loadInstantMetrics(p6.d_2<? super List<InstantMetric>> continuation);
}
