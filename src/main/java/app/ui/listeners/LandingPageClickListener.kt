/*
 * Moves the landing flow on by type; only types 0 and 1 store a flag before moving on.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.LandingPageActivity

/**
 * Buttons of the landing page that move on without input: 0 the welcome screen's start button,
 * 1 skipping the survey e-mail, anything else "later" on the user notice.
 */
class LandingPageClickListener(
    val type: Int,
    val activity: LandingPageActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.type) {
            0 -> {
                activity.preferencesManager.sharedPreferences.edit().putBoolean("welcome_screen_launch_state", true).apply()
                // The welcome flag is already in memory when routeToNextStep runs.
                activity.routeToNextStep()
            }
            1 -> {
                // Skipping still ends the survey step, so the next start goes straight home.
                activity.preferencesManager.sharedPreferences.edit().putBoolean("nps_state", true).apply()
                activity.openHome(true)
            }
            else -> {
                // Finishing stores nothing, so user_notice_launch_state keeps its old value.
                activity.finish()
            }
        }
    }
}
