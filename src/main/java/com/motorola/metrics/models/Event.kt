/*
 * Carries one batch of metrics along with the project, platform, OS, app and user context it was
 * gathered under.
 */
package com.motorola.metrics.models

/**
 * Only requestId, lastUpdateDate and metrics can be reassigned after construction, and metrics
 * starts as null.
 */
data class Event(
    val project: String,
    val platform: String,
    var requestId: String,
    val operatingSystem: String,
    val osVersion: String,
    val appVersion: String,
    val metricsVersion: String,
    var lastUpdateDate: String,
    var metrics: List<Metric>? = null,
    val userType: String
)
