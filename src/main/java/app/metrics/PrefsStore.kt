/*
 * Gives access to the "metric_upload_config" SharedPreferences, opened lazily, together with a day
 * string; the companion keeps one cached instance.
 */
package app.metrics

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class PrefsStore(context: Context) {
    val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.NONE) {
        context.getSharedPreferences("metric_upload_config", Context.MODE_PRIVATE)
    }
    /**
     * Taken once at construction, so the cached instance keeps the day it was created.
     */
    val date: String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    companion object {
        var instance: PrefsStore? = null

        fun get(context: Context): PrefsStore =
            instance ?: PrefsStore(context).also { instance = it }
    }
}
