/*
 * Wraps a private SharedPreferences file for opt-in data, which is opened on the first read of
 * prefs and returned as the same object afterwards.
 */
package metrics.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores the opt-in preferences.
 */
class OptinPreferences(context: Context) {

    private val prefsLazy = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    val prefs: SharedPreferences
        get() = prefsLazy.value

    companion object
    {
        private const val PREFS_NAME = "mot_mc_optin_preference"
        var instance: OptinPreferences? = null
    }
}
