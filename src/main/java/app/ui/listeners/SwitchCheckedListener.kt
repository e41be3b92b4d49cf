/*
 * Handles a switch change for one of two screens chosen by type. Type 0 refreshes the landing
 * agree button and stores data_collection_state; any other type copies the checked state onto the
 * find-my-device card. The target must match the class each branch casts to.
 */
package app.ui.listeners

import android.widget.CompoundButton
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.FindMyDeviceFragment

class SwitchCheckedListener(
    val type: Int,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (this.type) {
            0 -> {
                val activity = target as LandingPageActivity
                activity.updateAgreeButton()
                activity.preferencesManager.sharedPreferences.edit().putBoolean("data_collection_state", isChecked).apply()
            }
            else -> {
                val fragment = target as FindMyDeviceFragment
                fragment.binding.card.setChecked(isChecked)
            }
        }
    }
}
