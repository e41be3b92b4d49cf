/*
 * Re-exports AppLog's tag helper and reference tag. Verbose output is gated on AppLog.enabled,
 * which is read on every call.
 */
package com.motorola.motobuds.common

import android.util.Log

/**
 * The logging switches and tag helper under the name the debug, audio-sharing and dialog code
 * uses.
 */
object LogConfig {
    val LogTag: AppLog.LogTag get() = AppLog.LogTag

    const val TAG = AppLog.REF_TAG

    /** Verbose lines are written only when debug logging is on. */
    fun logv(tag: String, message: String) {
        if (AppLog.enabled) Log.v(tag, message)
    }
}
