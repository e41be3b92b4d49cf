/*
 * Stores each checked-state change of the switch under help_us_switch_state. apply writes it in
 * the background without blocking the UI thread.
 */
package app.ui.listeners

import android.widget.CompoundButton
import com.motorola.motobuds.ui.activity.LandingPageActivity

class HelpUsSwitchListener(
    val activity: LandingPageActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.preferencesManager.sharedPreferences.edit().putBoolean("help_us_switch_state", isChecked).apply()
    }
}
