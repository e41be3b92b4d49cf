/*
 * Copies each selected volume boost state onto the switch's checked state and logs the update.
 */
package app.buds.ui

import android.util.Log
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.ui.fragment.SoundsFragment

class VolumeBoostSelectedObserver(private val fragment: SoundsFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        Log.d(AppLog.tag(), "on volume boost selected $enabled")
        fragment.binding!!.volumeBoostSwitch.isChecked = enabled
    }
}
