/*
 * Thin wrappers over android.util.Log that build each message by plain string concatenation.
 */
package logging

import android.util.Log

/**
 * Log helpers shared by several classes.
 */
object DebugLog {
    @JvmStatic
    fun logException(message: String, e: Throwable, tag: String) {
        // The exception's message follows the text with no separator, and a null message appears
        // as the word null.
        Log.e(tag, message + e.message, e)
    }

    /** An answer to a noise-control request that a newer request has overtaken. */
    @JvmStatic
    fun logStaleAncResponse(prefix: String, requestId: Int, middle: String, latest: Int, tag: String) {
        // Example: prefix "got ", id 4, middle " latest " and latest 6 log "got 4 latest 6" at
        // debug level.
        Log.d(tag, prefix + requestId + middle + latest)
    }

    /** A value logged after its label (the rating sheet's phone maker). */
    @JvmStatic
    fun e(label: String, value: String, tag: String) {
        Log.e(tag, label + value)
    }
}
