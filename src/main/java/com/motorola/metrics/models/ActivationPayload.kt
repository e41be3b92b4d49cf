/*
 * Describes one activation record that combines caller-supplied fields with device details from
 * android.os.Build. Only deviceId and userType can be reassigned after construction. The
 * Build-based defaults are evaluated each time an instance is created.
 */
package com.motorola.metrics.models

import android.os.Build
import android.util.Log
import app.metrics.LogTag

/**
 * extras and tokenTs have no defaults but come after the defaulted parameters, so callers must use
 * named arguments to keep the Build defaults.
 */
data class ActivationPayload(val project: String,
                             val IOTSerialNumber: String,
                             val IOTModelID: String,
                             val deviceTs: Long,
                             val timeZone: Long,
                             var deviceId: String,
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
                                 * Any Throwable from reading Build.SKU is caught, so a device
                                 * where the field is unavailable still gets a payload.
                                 */
                                Build.SKU
                             } catch (exception: Throwable) {
                                 Log.d(LogTag.tag(), "Exception in retrieving device SKU, Exception ${exception.message}")
                                 // After logging, the SKU falls back to null.
                                 null
                             },
                             val motoDeviceId: String? = null,
                             val extras: String,
                             val tokenTs: Long )
