/*
 * Wraps a private SharedPreferences file for token data, which is opened on the first read of
 * preferences and reused after that.
 */
package metrics.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores the metric preferences.
 */
class TokenPreferences(context: Context) {

    private val prefsLazy = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    val preferences: SharedPreferences
        get() = prefsLazy.value

    companion object
    {
        private const val PREFS_NAME = "metric_preference"
        var instance: TokenPreferences? = null
    }
}
