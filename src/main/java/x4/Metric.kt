package x4

import org.json.JSONObject

/**
 * A row of the `metrics` table: one recorded event waiting for the daily upload. An id of 0 lets
 * the database assign one.
 */
data class Metric(
    val tag: String,
    val event: JSONObject,
    val id: Long = 0,
    val timestamp: Long,
    val metricTimestamp: Long,
    val metricTimezone: Long,
    val metricsVersion: String
)
