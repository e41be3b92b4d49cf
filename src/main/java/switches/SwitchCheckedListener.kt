/*
 * Checked-change listener that routes by kind to one screen, casting target to it. Only kind 2 is
 * handled, and other kinds do nothing.
 */
package switches

import android.widget.CompoundButton
import com.motorola.motobuds.ui.fragment.GestureNodFragment

/**
 * The up-and-down switch of the head-nod screen (kind 2): as the side-to-side switch does for
 * gesture 5, a press turning it on sets gesture 4's action on the buds, turning it off clears it.
 */
class SwitchCheckedListener(private val kind: Int, private val target: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            2 -> {
                // A target of any other type throws ClassCastException here.
                val fragment = target as GestureNodFragment
                // Only user presses act, so the switch set from the saved state sends nothing.
                if (buttonView.isPressed) {
                    if (isChecked) {
                        // If no gesture 4 value is loaded yet, turning the switch on sends
                        // nothing, though the switch still shows on.
                        fragment.viewModel.gesture4Value.value?.let { fragment.viewModel.setGestureAction(4, it) }
                    } else {
                        fragment.viewModel.setGestureAction(4, 0)
                    }
                }
            }
        }
    }
}
