/*
 * Wraps a private SharedPreferences file for activation data, which is opened on the first read of
 * preferences and reused after that.
 */
package metrics.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores the activation preferences.
 */
class ActivationPreferences(context: Context) {

    private val prefsLazy = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    val preferences: SharedPreferences
        get() = prefsLazy.value

    companion object
    {
        private const val PREFS_NAME = "mot_mc_activation_preference"
        // Starts as null, and nothing in this class sets it.
        var instance: ActivationPreferences? = null
    }
}
