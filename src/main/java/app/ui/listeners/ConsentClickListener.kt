/*
 * Handles the privacy step's button. It stores consent in the preferences, then tells
 * MetricsManager, then moves on, in that order.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.LandingPageActivity
import metrics.MetricsManager

/**
 * The privacy step's continue button: records consent with usage statistics granted.
 */
class ConsentClickListener(
    val activity: LandingPageActivity,
    val openDetails: Boolean,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        activity.preferencesManager.sharedPreferences.edit().putBoolean("user_consent_state", true).apply()
        activity.preferencesManager.setUserConsentMetrics("user_stats_granted")
        MetricsManager.changeUserConsent(activity, true)
        // openDetails picks the next screen: the permission step when true, otherwise home.
        if (this.openDetails) {
            this.activity.showPermissionStep()
        } else {
            this.activity.openHome(false)
        }
    }
}
