/*
 * Handles device connection updates: a disconnect disables the UI, passes false to
 * showReviewPromptIfNeeded and sets DISCONNECTED, while a connect sets CONNECTING only before
 * battery info is shown.
 */
package app.buds.ui

import android.util.Log
import connection.ConnectionState
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

class DeviceConnectionObserver(val fragment: BudsDetailFragment) :
    (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        Log.d(BudsDetailFragment.LOG_TAG, "setupDeviceConnection: device connected: $value")
        if (!value!!) {
            fragment.setUiEnabled(false)
            fragment.showReviewPromptIfNeeded(false)
            fragment.updateBudState(ConnectionState.DISCONNECTED)
        } else {
            // Only an explicit false sets CONNECTING; true or null leaves the bud state unchanged.
            if (fragment.binding!!.batteryVisible == false) {
                fragment.updateBudState(ConnectionState.CONNECTING)
            }
        }
    }
}
