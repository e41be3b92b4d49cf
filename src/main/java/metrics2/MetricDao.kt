/*
 * Suspending access to stored metrics, for use from coroutines.
 */
package metrics2

import x4.Metric

interface MetricDao {
    suspend fun getMetrics(): List<Metric>

    suspend fun insertMetric(metric: Metric): Long

    // Deletes the given metrics in one transaction.
    suspend fun insertMetrics(list: List<Metric>)
}
