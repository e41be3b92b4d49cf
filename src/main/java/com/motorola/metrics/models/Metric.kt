/*
 * Pairs a metric name with a value of any type that can be reassigned.
 */
package com.motorola.metrics.models

data class Metric(
    val metricName: String,
    var metricValue: Any
)
