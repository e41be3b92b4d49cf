package metrics.prefs

import android.content.Context

/**
 * Stores the metric preferences.
 */
class TokenPreferences(context: Context) {

    /**
     * The preferences file is opened on first access, not at construction.
     */
    private val prefsLazy = lazy {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    companion object
    {
        private const val PREFS_NAME = "metric_preference"
        var instance: TokenPreferences? = null
    }
}
