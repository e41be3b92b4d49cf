/*
 * Holds the fields of a registration request as an immutable data class. The caller supplies
 * identity, project, version, environment, user type, last-updated time and token timestamp.
 * Platform, OS and device fields default to constants or android.os.Build values, read each time
 * an instance is built.
 */
package com.motorola.metrics.models

import android.os.Build
import android.util.Log
import app.metrics.LogTag

data class RegisterConfig(
    val deviceId: String,
    val project: String,
    val appVersion: String,
    val metricsVersion: String,
    val environment: String,
    val userType: String,
    val platform: String = "app",
    val operatingSystem: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE,
    val deviceModel: String = Build.MODEL,
    val deviceOem: String = Build.MANUFACTURER,
    val sdkVersion: String = "01.00.00.32",
    val deviceSku: String? = try {
        /**
         * On platform versions without Build.SKU, the lookup throws NoSuchFieldError, which is an
         * Error rather than an Exception, so both catches are needed to get null instead of a
         * failed construction.
         */
        Build.SKU
    } catch (e: Exception) {
        Log.d(LogTag.tag(), "Exception in retrieving device SKU, Exception ${e.message}")
        null
    } catch (e: NoSuchFieldError) {
        Log.d(LogTag.tag(), "Exception in retrieving device SKU, Exception ${e.message}")
        null
    },
    val last_updated_time: Long?,
    val motoDeviceId: String? = null,
    val tokenTs: Long,
)
