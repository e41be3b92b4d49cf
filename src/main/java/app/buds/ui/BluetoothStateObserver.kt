/*
 * Reacts to Bluetooth on/off updates for the detail screen: when Bluetooth is off it disables the
 * UI and passes false to showReviewPromptIfNeeded; true only logs.
 */
package app.buds.ui

import android.util.Log
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

class BluetoothStateObserver(val fragment: BudsDetailFragment) :
    (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        Log.d(BudsDetailFragment.LOG_TAG, "setupDeviceConnection: bluetooth on: $value")
        // A null value throws here through the !! operator.
        if (!value!!) {
            fragment.setUiEnabled(false)
            fragment.showReviewPromptIfNeeded(false)
        }
    }
}
