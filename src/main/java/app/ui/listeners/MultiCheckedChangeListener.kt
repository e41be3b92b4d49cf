/*
 * Reacts to switch changes for three screens chosen by type. Type 0 refreshes the landing agree
 * button and stores privacy_switch_state, type 1 updates the nod gesture, and any other type may
 * turn off the sound effect on the sounds screen.
 */
package app.ui.listeners

import android.widget.CompoundButton
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.ui.fragment.SoundsFragment
import app.buds.ui.setSoundEffectEnabled
import app.buds.ui.soundMode
import app.buds.ui.stateHolder

class MultiCheckedChangeListener(
    val type: Int,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (this.type) {
            0 -> {
                val activity = target as LandingPageActivity
                activity.updateAgreeButton()
                activity.preferencesManager.sharedPreferences.edit().putBoolean("privacy_switch_state", isChecked).apply()
            }
            1 -> {
                val fragment = target as GestureNodFragment
                // isPressed is true only during a user touch, so checked changes made from code do
                // not write the gesture.
                if (buttonView.isPressed) {
                    if (isChecked) {
                        // Turning the switch on reuses the current nodAction value and sends
                        // nothing if that value is null. Turning it off sends 0.
                        fragment.viewModel.nodAction.value?.let { i2 ->
                            fragment.viewModel.setGestureAction(5, i2)
                        }
                    } else {
                        fragment.viewModel.setGestureAction(5, 0)
                    }
                }
            }
            else -> {
                val fragment2 = target as SoundsFragment
                if (isChecked) {
                    // The sound effect is disabled only when this switch turns on while
                    // fourthSwitch is on, soundMode is 1 and the state holder is supported.
                    // Turning this switch off does nothing.
                    if (fragment2.binding.fourthSwitch.isChecked()) {
                        fragment2.viewModel.soundMode.value?.let { i3 ->
                            if (i3 == 1 && SoundsFragment.isSupported(fragment2.viewModel.stateHolder.get())) {
                                fragment2.viewModel.setSoundEffectEnabled(false)
                            }
                        }
                    }
                }
            }
        }
    }
}
