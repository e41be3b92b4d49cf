/*
 * Holds one opt-in record as an immutable value, combining consent, contact, device, version and
 * timing fields.
 */
package com.motorola.metrics.models

/**
 * Callers may omit only extras, platform and operatingSystem, which default to null, app and
 * Android.
 */
data class OptinConfig(
    val project: String,
    val appVersion: String,
    val metricsVersion: String,
    val userType: String,
    val environment: String,
    val optin: String,
    val emailAddress: String,
    val IOTSerialNumber: String,
    val IOTModelID: String,
    val deviceTs: Long,
    val timeZone: Long,
    val extras: String? = null,
    val platform: String = "app",
    val operatingSystem: String = "Android"
)
