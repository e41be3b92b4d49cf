/*
 * Listener that hands every change of the box, whether by the user or by code, to the activity's
 * updateAgreeButton.
 */
package toggles

import android.widget.CompoundButton
import com.motorola.motobuds.ui.activity.LandingPageActivity

/**
 * The user notice's terms check box: the agree button follows the three boxes.
 */
class CheckedChangeListener(
    val type: Int,
    val activity: LandingPageActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.updateAgreeButton()
    }
}
