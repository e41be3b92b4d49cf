/*
 * Holds a device's metrics consent record. OS version, model, manufacturer and SDK version take
 * defaults from the running device and a fixed string unless the caller passes them.
 */
package com.motorola.metrics.models

import android.os.Build
import android.util.Log
import app.metrics.LogTag

data class UserConsent(
    val enabled: Boolean,
    var deviceId: String,
    val project: String,
    val appVersion: String,
    val metricsVersion: String,
    var userType: String,
    val platform: String,
    val operatingSystem: String,
    val osVersion: String = Build.VERSION.RELEASE,
    val deviceModel: String = Build.MODEL,
    val deviceOem: String = Build.MANUFACTURER,
    val sdkVersion: String = "01.00.00.32",
    val deviceSku: String? = try {
        /**
         * Any Throwable raised while reading Build.SKU is logged at debug level, and deviceSku
         * falls back to null instead of failing construction.
         */
        Build.SKU
    } catch (e: Throwable) {
        Log.d(LogTag.tag(), "Exception in retrieving device SKU, Exception " + e.message)
        null
    },
    val motoDeviceId: String? = null,
    val tokenTs: Long
)
