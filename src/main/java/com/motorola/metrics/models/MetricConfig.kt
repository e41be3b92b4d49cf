package com.motorola.metrics.models

import android.os.Build
import android.util.Log
import app.metrics.LogTag

/**
 * Data class to hold the configuration required to form metrics and payload
 * @param appVersion version of the client
 * @param metricsVersion version of the metrics payload
 * @param userType type of the user
 * @param platform (Optional parameter) The default value is “app”
 * @param operatingSystem (Optional parameter) The default value is “Android”
 * @param environment the environment that the client is in
 */
data class MetricConfig(
    val project: String,
    val appVersion: String,
    val metricsVersion: String,
    val userType: String,
    val environment: String,
    val platform: String = "app",
    val operatingSystem: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE,
    val deviceModel: String = Build.MODEL,
    val deviceOem: String = Build.MANUFACTURER,
    val sdkVersion: String = "01.00.00.32",
    val deviceSku: String? = try {
        /**
         * Default is evaluated on each construction; if reading the SKU throws an Exception, the
         * config carries null instead of failing.
         */
        Build.SKU
    } catch (e: Throwable) {
        Log.d(LogTag.tag(), "Exception in retrieving device SKU, Exception ${e.message}")
        // Null here means the SKU is unknown, so consumers must handle an absent value.
        null
    }
)
