/*
 * Reads the preferences once. For type 0 it saves the survey address and ends the survey step; for
 * every other type it marks the notice as seen and hands over to routeToNextStep.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.LandingPageActivity
import metrics.MetricsManager

/**
 * Buttons of the landing page that store what the user entered: 0 the survey e-mail's next button,
 * anything else the user notice's agree button.
 */
class LandingPageActionClickListener(
    val type: Int,
    val activity: LandingPageActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val sharedPreferences = activity.preferencesManager.sharedPreferences
        when (this.type) {
            0 -> {
                // The address is kept for the survey sent once a device connects.
                sharedPreferences.edit().putString("user_nps_email", activity.binding.npsSurveyBinding.inputField.text.toString()).apply()
                // The address is saved as typed, empty text included, before the survey is allowed
                // and nps_state is set.
                activity.preferencesManager.setNpsSurveyAllowed(true)
                sharedPreferences.edit().putBoolean("nps_state", true).apply()
                activity.openHome(true)
            }
            else -> {
                sharedPreferences.edit().putBoolean("user_notice_launch_state", true).apply()
                // The help-us switch on the notice gives the usage statistics consent, so the
                // privacy step is not asked.
                if (sharedPreferences.getBoolean("help_us_switch_state", false)) {
                    activity.preferencesManager.setUserConsentMetrics("user_stats_granted")
                    MetricsManager.changeUserConsent(activity, true)
                }
                activity.routeToNextStep()
            }
        }
    }
}
