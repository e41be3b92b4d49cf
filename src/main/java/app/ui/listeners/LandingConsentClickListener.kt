/*
 * Records the consent answer and a click counter with its time, then moves the landing flow on. It
 * goes to the permission step when openDetails is true, otherwise straight to home.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.ui.activity.LandingPageActivity
import metrics.MetricsManager

class LandingConsentClickListener(
    val activity: LandingPageActivity,
    val openDetails: Boolean,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.preferencesManager.sharedPreferences.edit().putBoolean("user_consent_state", true).apply()
        // Metrics consent is recorded as not granted, both in preferences and in MetricsManager.
        activity.preferencesManager.setUserConsentMetrics("user_stats_not_granted")
        MetricsManager.changeUserConsent(activity, false)
        val preferencesManager: MotoBudsPreferencesManager = activity.preferencesManager
        val sharedPreferences = activity.preferencesManager.sharedPreferences
        // Increments user_stats_count, reading 0 when the key is unset. On the first click it goes
        // from 0 to 1, so the check below passes and the current time is saved as user_stats_time.
        preferencesManager.sharedPreferences.edit().putInt("user_stats_count", sharedPreferences.getInt("user_stats_count", 0) + 1).apply()
        if (activity.preferencesManager.sharedPreferences.getInt("user_stats_count", 0) >= 1) {
            activity.preferencesManager.sharedPreferences.edit().putLong("user_stats_time", System.currentTimeMillis()).apply()
        }
        if (this.openDetails) {
            this.activity.showPermissionStep()
        } else {
            this.activity.openHome(false)
        }
    }
}
