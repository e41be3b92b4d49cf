/*
 * Stores the rating prompt's answer in the app's private settings and reports whether the store
 * app is installed; RatingManager combines the two.
 */
package review

import android.content.Context

/**
 * Where the app's rating prompt keeps its answer: with the app's settings ("settings_pref"), under
 * the key the detail screen checks before it shows the prompt ("user_app_review_shown").
 */
class RatingDataSource(val context: Context) {
    private val preferences = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)

    /**
     * False until first set; apply updates memory at once and writes to disk later.
     */
    var ratingCompleted: Boolean
        get() = preferences.getBoolean("user_app_review_shown", false)
        set(value) = preferences.edit().putBoolean("user_app_review_shown", value).apply()

    /** Whether the store app that takes in-app reviews is on this phone. */
    val storeInstalled: Boolean
        get() = try {
            context.packageManager.getPackageInfo(STORE_PACKAGE, 0)
            true
        } catch (e: Exception) {
            // Any exception, not just a missing package, reads as not installed.
            false
        }

    companion object {
        const val STORE_PACKAGE = "com.android.vending"
    }
}
