/*
 * Opens a private SharedPreferences file for settings on first use, hands it out through
 * preferences(), and turns its stored environment name into an Environment value.
 */
package metrics.prefs

import android.content.Context
import android.content.SharedPreferences
import com.motorola.metrics.models.Environment

/**
 * Stores the settings preferences
 */
class SettingsPreferences(context: Context) {

    private val prefsLazy = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val prefs: SharedPreferences
        get() = prefsLazy.value

    fun preferences(): SharedPreferences = prefs

    /**
     * A missing entry falls back to "DEVELOPMENT". A stored name that matches no Environment
     * constant makes valueOf throw IllegalArgumentException.
     */
    fun getEnvironment(): Environment {
        return Environment.valueOf(prefs.getString(ENVIRONMENT, null) ?: "DEVELOPMENT")
    }

    companion object
    {
        private const val PREFS_NAME = "mot_mc_settings_preference"
        private const val ENVIRONMENT = "environment"
        var instance: SettingsPreferences? = null
    }
}
