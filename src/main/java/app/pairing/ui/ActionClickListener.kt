/*
 * One click listener serves three kinds of click, chosen by kind. Kind 0 passes a scanned device's
 * details to the owning adapter's listener. Kind 1 runs an optional callback and then dismisses a
 * dialog. Any other kind unpairs the owner Bluetooth device through reflection and reports the
 * outcome into the activity's view model. The owner and payload must have the types that match
 * kind, because each branch casts them when the click happens.
 */
package app.pairing.ui

import android.bluetooth.BluetoothDevice
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.databinding.FragmentBothBudsTapControlsBinding
import app.solremex.SolreMexHelper
import com.motorola.motobuds.R
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.viewmodel.BudsActivityViewModel

/**
 * A mismatched owner or payload is only caught at click time, as a ClassCastException, not when
 * the listener is built.
 */
class ActionClickListener(val owner: Any?, val kind: Int, val payload: Any) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (owner as ScannedDeviceListAdapter).listener.onDeviceSelected(
                    (payload as BTDeviceDetails).device, payload.modelId, payload.colorId
                )
            }
            // A null owner skips the callback, but the dialog is still dismissed.
            1 -> {
                (owner as (() -> Unit)?)?.invoke()
                (payload as AlertDialog).dismiss()
            }
            else -> {
                // These bare casts smart-cast owner and payload for the whole branch, and they
                // throw before the try is reached.
                owner as BluetoothDevice; payload as BudsDetailedInfoActivity
                try {
                    // removeBond is a hidden BluetoothDevice API, so it is called reflectively
                    val removeBondMethod = BluetoothDevice::class.java.getMethod("removeBond")
                    // as? turns a null or non-Boolean return into null, and null takes the same
                    // failure path as false.
                    val result = removeBondMethod.invoke(owner) as? Boolean
                    if (result == true) {
                        payload.budsViewModel.deviceRemovalState.value = BudsActivityViewModel.Event.REMOVE_DEVICE_PROGRESS
                    } else {
                        val toast = Toast.makeText(payload.applicationContext,
                            payload.getString(R.string.remove_device_error_text), Toast.LENGTH_SHORT)
                        toast.show()
                        payload.budsViewModel.deviceRemovalState.value = BudsActivityViewModel.DialogType.NONE
                    }
                } catch (e: Exception) {
                    // A missing method or a failed invoke gets the same toast and state reset as a
                    // false result.
                    e.printStackTrace()
                    val toast = Toast.makeText(payload.applicationContext,
                        payload.getString(R.string.remove_device_error_text), Toast.LENGTH_SHORT)
                    toast.show()
                    payload.budsViewModel.deviceRemovalState.value = BudsActivityViewModel.DialogType.NONE
                }
            }
        }
    }
}
