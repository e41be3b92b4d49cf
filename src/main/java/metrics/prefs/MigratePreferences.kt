/*
 * Wraps a private SharedPreferences file for migration data, which is opened on the first read of
 * prefs and returned as the same object afterwards.
 */
package metrics.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores the migration preferences.
 */
class MigratePreferences(context: Context) {

    private val prefsLazy = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    val prefs: SharedPreferences
        get() = prefsLazy.value

    companion object
    {
        private const val PREFS_NAME = "mot_mc_migrate_preference"
        var instance: MigratePreferences? = null
    }
}
