/*
 * Holds device, app and OS details for an auth request. Unless passed in, OS version, model, maker
 * and SKU are read from Build at construction.
 */
package com.motorola.metrics.models

import android.os.Build
import android.util.Log
import app.metrics.LogTag

data class AuthRequestV2 constructor(
    var deviceId: String,
    val project: String,
    val appVersion: String,
    val metricsVersion: String,
    val userType: String,
    val platform: String = "app",
    val operatingSystem: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE,
    val deviceModel: String = Build.MODEL,
    val deviceOem: String = Build.MANUFACTURER,
    val sdkVersion: String = "01.00.00.32",
    // SKU lookup may fail on some devices; fall back to null
    val deviceSku: String? = try {
        /**
         * Build.SKU exists only from API 31 (S), so older devices get null without reading it.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Build.SKU else null
    } catch (e: Exception) {
        Log.d(LogTag.tag(), "Exception in retrieving device SKU, Exception ${e.message}")
        null
    },
    val motoDeviceId: String? = null,
    val tokenTs: Long
)
