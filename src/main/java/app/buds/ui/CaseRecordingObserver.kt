/*
 * Mirrors the case recording status reported by the library onto the connected-device switch; a
 * null value or an unset binding throws through !!.
 */
package app.buds.ui

import android.util.Log
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

data class CaseRecordingObserver(val fragment: BudsDetailFragment) :
    (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        Log.d(BudsDetailFragment.LOG_TAG, "CaseRecording status from library: $value")
        fragment.binding!!.connectedDeviceBinding.switchView.isChecked = value!!
    }
}
