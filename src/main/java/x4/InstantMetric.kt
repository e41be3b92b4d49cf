package x4

import org.json.JSONObject

/**
 * A row of the `instant_metrics` table; same columns as [Metric].
 */
data class InstantMetric(
    val tag: String,
    val event: JSONObject,
    val id: Long = 0,
    val timestamp: Long,
    val metricTimestamp: Long,
    val metricTimezone: Long,
    val metricsVersion: String
)
