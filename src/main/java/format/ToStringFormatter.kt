/*
 * Writes prefix and value as one debug log line, and a null value prints as "null".
 */
package format

import android.util.Log

/**
 * Log line helpers.
 */
object ToStringFormatter {
    @JvmStatic
    fun logValue(prefix: String, value: String?, tag: String) {
        Log.d(tag, prefix + value)
    }
}
