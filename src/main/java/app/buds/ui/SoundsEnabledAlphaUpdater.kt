/*
 * Dims the fourth and fifth switches of the settings binding to alpha 0.32 when the signal is true
 * and restores full opacity when it is false; isEnabled is left as it is.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.SoundsFragment
import app.databinding.SettingsBindingBase

class SoundsEnabledAlphaUpdater(
    private val fragment: SoundsFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            (fragment.binding as SettingsBindingBase).fourthSwitch.alpha = 0.32f
            (fragment.binding as SettingsBindingBase).fifthSwitch.alpha = 0.32f
        } else {
            (fragment.binding as SettingsBindingBase).fourthSwitch.alpha = 1.00f
            (fragment.binding as SettingsBindingBase).fifthSwitch.alpha = 1.00f
        }
    }
}
