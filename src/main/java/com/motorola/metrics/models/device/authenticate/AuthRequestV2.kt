/*
 * Describes the app and device asking to authenticate; most fields default to fixed strings or
 * Android build properties.
 */
package com.motorola.metrics.models.device.authenticate

import android.os.Build

/**
 * The Build defaults are read again each time an instance is created, and deviceId starts null and
 * can be set afterwards.
 */
data class AuthRequestV2(
    var deviceId: String? = null,
    val project: String,
    val appVersion: String,
    val metricsVersion: String,
    val platform: String = "app",
    val operatingSystem: String = "Android",
    val userType: String = "df",
    val osVersion: String = Build.VERSION.RELEASE,
    val deviceModel: String = Build.MODEL,
    val deviceOem: String = Build.MANUFACTURER,
    val sdkVersion: String = "01.00.00.21"
)
