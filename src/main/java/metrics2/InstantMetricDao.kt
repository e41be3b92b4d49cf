/*
 * A single suspending read, so callers need a coroutine.
 */
package metrics2

import x4.InstantMetric

/**
 * Reads stored instant metrics as a suspending call.
 */
interface InstantMetricDao {
    suspend fun loadInstantMetrics(): List<InstantMetric>
}
