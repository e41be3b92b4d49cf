/*
 * Shows the noise switch only when the observed value is true and the crystal talk system property
 * parses as true; otherwise it is hidden with GONE.
 */
package app.buds.ui

import android.view.View
import device.SystemPropertyHelper
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

class CrystalTalkVisibilityObserver(val fragment: BudsDetailFragment) :
    (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        fragment.binding!!.connectedDeviceBinding.noiseSwitch.visibility = if (value!!) {
            // A missing property reads as the default "false", and parseBoolean accepts only
            // "true" in any case, so any other value hides the switch.
            if (java.lang.Boolean.parseBoolean(
                    SystemPropertyHelper.SystemPropertyReader.getSystemProperty("persist.mot_bt.phone_audio_crystal_talk", "false")
                )
            ) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }
    }
}
