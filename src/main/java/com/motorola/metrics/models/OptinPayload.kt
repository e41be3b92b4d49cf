/*
 * Holds an opt-in request's identity, consent and version fields. OS release, model, manufacturer
 * and SDK version have defaults, so callers may leave them out.
 */
package com.motorola.metrics.models

import android.os.Build
import android.util.Log
import app.metrics.LogTag

/**
 * Only deviceId and userType are var, so only they can be reassigned after construction.
 */
data class OptinPayload(
    var deviceId: String,
    val project: String,
    val optin: String,
    val emailAddress: String,
    val IOTSerialNumber: String,
    val IOTModelID: String,
    val deviceTs: Long,
    val timeZone: Long,
    val extras: String,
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
         * Older Android releases lack Build.SKU and reading it there throws, so the error is
         * logged and the SKU stays null.
         */
        Build.SKU
    } catch (e: Throwable) {
        Log.d(LogTag.tag(), "Exception in retrieving device SKU, Exception ${e.message}")
        null
    },
    val motoDeviceId: String? = "",
    val tokenTs: Long
)
