/*
 * Confirms the low-latency dialog. It unchecks the binding, toggles the switch, marks low latency
 * as confirmed, applies the audio state, records the low-latency mutex alert as shown and then
 * closes the dialog.
 */
package app.buds.ui

import android.content.DialogInterface
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.SoundsFragment

class LowLatencyDialogConfirmListener(private val fragment: SoundsFragment, private val switchPreference: CustomSwitchPreference) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.binding!!.updateChecked(false)
        switchPreference.toggle()
        fragment.viewModel.lowLatencyConfirmed = true
        fragment.setAudioState(true, false, false)
        fragment.mMotoBudsPreferencesManager.setMutexAlertShown("alert_dialog_mutex_low_latency")
        dialog.dismiss()
    }
}
