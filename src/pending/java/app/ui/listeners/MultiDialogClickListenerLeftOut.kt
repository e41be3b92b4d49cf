/*
 * Resets gesture settings when a dialog button is pressed on a listener built with type 2. For
 * each of positions 0 to 3 it calls updateGesture with second argument 0 and then 1, each with the
 * current device address. It then asks the gesture repository to reset the stored settings for the
 * view model's own device address and dismisses the dialog. All other types do nothing.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.View
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.EqualizerFragment
import com.motorola.motobuds.ui.fragment.SoundsFragment
import com.motorola.motobuds.viewmodel.GestureControlsViewModel
import app.buds.ui.GestureControlsFragment
import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import app.dolby.DolbyUtil

// The branch of MultiDialogClickListener that stays out of the build: nothing builds the listener
// with kind 2 (the gesture screen resets through its own dialog; the view model has no
// updateGesture(position, side, address) or tag).
class MultiDialogClickListenerLeftOut(
    val type: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.type) {
            2 -> {
                val gestureFragment = target as GestureControlsFragment
                // Restore the gesture settings of every position
                for (position in listOf(0, 1, 2, 3)) {
                    val gestureControlsViewModel = gestureFragment.gestureViewModel
                    val address = gestureFragment.detailedInfoViewModel.bluetoothDevice.address
                    // Each position gets two calls, eight in total, always 0 before 1. The address
                    // is re-read from detailedInfoViewModel for every call, not kept from the
                    // start of the loop.
                    gestureControlsViewModel.updateGesture(position, 0, address)
                    gestureFragment.gestureViewModel.updateGesture(position, 1, gestureFragment.detailedInfoViewModel.bluetoothDevice.address)
                }
                val model: GestureControlsViewModel = gestureFragment.gestureViewModel
                Log.d(model.tag, "resetGestureSettings")
                val deviceAddress = model.deviceAddress
                // Without a known device address the repository reset is skipped, but the
                // per-position updates above have already been sent.
                if (deviceAddress != null) {
                    model.gestureRepository.resetGestureSettings(deviceAddress)
                }
                // The dialog is dismissed whether or not the repository reset ran.
                gestureFragment.dismissDialog()
            }
        }
    }
}
