/*
 * Handles a click on the LE Audio switch for a pair of earbuds. Depending on the LE Audio state,
 * the current connection and whether both devices are bonded, it either resets the switch or
 * starts a background connect or disconnect of both devices. A connect also shows a non-cancelable
 * progress dialog.
 */
package app.buds.ui

import android.bluetooth.BluetoothDevice
import android.view.View
import app.databinding.DialogBinding
import com.motorola.motobuds.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.motobuds.ui.fragment.LeAudioFragment
import com.motorola.motobuds.ui.fragment.getBudsViewModel2
import com.motorola.motobuds.ui.fragment.leAudioState
import com.motorola.motobuds.ui.fragment.refreshBondState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LeAudioDeviceClickListener(private val fragment: LeAudioFragment, private val primaryDevice: BluetoothDevice, private val secondaryDevice: BluetoothDevice) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        // The right-hand term repeats the toast check, so in effect this passes when
        // showStateToast(false) returns true or the LE Audio state is true.
        if (fragment.showStateToast(false) || (!fragment.showStateToast(false) && fragment.getBudsViewModel2().leAudioState.value == true)) {
            // When LE Audio is already connected, the connect option is shown again and the switch
            // is unchecked instead of changing anything.
            if (fragment.isLeAudioConnected()) {
                fragment.setConnectVisible(true)
                fragment.binding!!.switchView.setChecked(false)
                return
            }
            val devices = listOf(primaryDevice, secondaryDevice)
            fragment.getBudsViewModel2().refreshBondState()
            // Both devices must be bonded, and the bond state is refreshed before each check. If
            // either check fails, control falls through to show the connect option and uncheck the
            // switch.
            if (com.motorola.motobuds.common.BluetoothUtils.isDeviceBonded(primaryDevice)) {
                fragment.getBudsViewModel2().refreshBondState()
                if (com.motorola.motobuds.common.BluetoothUtils.isDeviceBonded(secondaryDevice)) {
                    // The switch's checked state picks the direction: checked connects both
                    // devices behind a progress dialog, and unchecked disconnects them with no
                    // dialog.
                    if (fragment.binding!!.switchView.isChecked) {
                        val title = fragment.getString(R.string.ble_audio_dialog_failed_loading_title)
                        val message = fragment.getString(R.string.ble_audio_dialog_failed_loading_content)
                        val inflate = DialogBinding.inflate(fragment.layoutInflater)
                        inflate.titleText.setText(title)
                        inflate.messageText.setText(message)
                        inflate.iconView.setVisibility(View.GONE)
                        inflate.progressIndicator.setVisibility(View.VISIBLE)
                        // Non-cancelable progress dialog shown while the devices are updated
                        val builder = MaterialAlertDialogBuilder(fragment.requireContext(), 0)
                        builder.setView(inflate.root)
                        builder.setCancelable(false)
                        val dialog = builder.create()
                        // The dialog is kept on the fragment so code outside this listener can
                        // reach it.
                        fragment.dialog2 = dialog
                        dialog.show()
                        // This uses a new scope on the IO dispatcher, so the job is not tied to
                        // the fragment's lifecycle.
                        CoroutineScope(Dispatchers.IO).launch { LeAudioConnectedDevicesUpdate(fragment, devices)() }
                        return
                    }
                    CoroutineScope(Dispatchers.IO).launch { LeAudioDisconnectedDevicesUpdate(fragment, devices)() }
                    return
                }
            }
            fragment.setConnectVisible(true)
            fragment.binding!!.switchView.setChecked(false)
            return
        }
        // Every other case shows the state toast and leaves the switch unchecked.
        fragment.showStateToast(true)
        fragment.binding!!.switchView.setChecked(false)
    }
}
