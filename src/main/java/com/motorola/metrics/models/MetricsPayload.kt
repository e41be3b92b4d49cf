package com.motorola.metrics.models

import android.os.Build
import android.util.Log
import org.json.JSONArray
import app.metrics.LogTag

/**
 * Data class to hold the data required to form the payload
 * @param deviceId the device being used
 * @param metrics array of metrics
 * @param lastUpdateDate the last updated date/time
 * @param requestId request id
 * @param requestType type of the request
 * @param operatingSystem the OS on which the metrics components runs/uses
 * @param appVersion version of the client
 * @param metricsVersion version of the metrics payload
 * @param userType type of the user
 * @param platform The platform on which the metrics components runs/uses
 *
 */
data class MetricsPayload(
    var deviceId: String,
    var metrics: JSONArray,
    var lastUpdateDate: String,
    var requestId: String,
    val requestType: String,
    val project: String,
    val appVersion: String,
    val metricsVersion: String,
    var userType: String,
    val platform: String,
    val operatingSystem: String,
    val osVersion: String,
    val deviceModel: String = Build.MODEL,
    val deviceOem: String = Build.MANUFACTURER,
    val sdkVersion: String = "01.00.00.32",
    val deviceSku: String? = try {
        /**
         * Same fallback as MetricConfig: this default is evaluated per instance, and an Exception
         * while reading the SKU yields null.
         */
        Build.SKU
    } catch (e: Throwable) {
        Log.d(LogTag.tag(), "Exception in retrieving device SKU, Exception ${e.message}")
        // A null SKU is later left out of the JSON, not sent as an explicit null.
        null
    },
    val motoDeviceId: String? = null
)
