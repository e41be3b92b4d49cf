package logging

import android.util.Log

/**
 * Log helpers shared by several classes.
 */
object DebugLog {
    @JvmStatic
    fun logException(message: String, e: Throwable, tag: String) {
        Log.e(tag, message + e.message, e)
    }
}
