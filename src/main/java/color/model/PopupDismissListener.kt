/*
 * Routes popup-menu clicks to one of two hosts, chosen by the constructor's kind. When kind is 5,
 * the target is a BudsDetailedInfoActivity and the clicked item id picks feedback, a navigation,
 * the about screen or a remove-device confirmation. Any other kind treats the target as a
 * GestureControlsFragment, where only the reset item is handled. Handled clicks return true and
 * unknown ids return false, so the menu's default handling can still run.
 */
package color.model

import android.content.Intent
import android.graphics.ColorSpace
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import app.buds.client.BudsClient
import app.buds.ui.GestureControlsFragment
import com.motorola.motobuds.R
import com.motorola.motobuds.common.LogTag
import com.motorola.motobuds.ui.activity.AboutAppActivity
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import androidx.appcompat.widget.PopupMenu

/**
 * kind and target must be passed as a matching pair, because the first click casts target by kind
 * and a mismatch throws ClassCastException.
 */
class PopupDismissListener(
    private val kind: Int,
    private val target: Any
) :
    BudsClient.DeviceCallback,
    PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            5 -> {
                val target = target as BudsDetailedInfoActivity

                when (item.itemId) {
                    R.id.detailed_view_feedback -> {
                        Log.d(LogTag.getCallerTag(), "feedback clicked")
                        // buildFeedbackIntent may return null; then nothing is started and the
                        // logger is not dumped, yet the click still returns true below.
                        target.mODFManager.buildFeedbackIntent()?.let {
                            target.startActivity(it)
                            target.mODFLogger.dump()
                        }
                    }

                    R.id.detailed_view_device_settings -> {
                        val bundle = Bundle()
                        bundle.putString("macAddress", target.deviceAddress)
                        // The destination receives the device's MAC address in the bundle under
                        // "macAddress".
                        target.navController().navigate(
                            R.id.action_detailedInfoFragment_to_PageFragment,
                            bundle,
                            null
                        )
                    }

                    R.id.detailed_view_what_is_this -> {
                        Log.d(LogTag.getCallerTag(), "about clicked")
                        target.startActivity(Intent(
                            target,
                            AboutAppActivity::class.java
                        ).apply {
                            // A freshly built Intent has no extras, so this branch runs and both
                            // the address and the current model id are attached.
                            if (!hasExtra("macAddress")) {
                                putExtra("macAddress", target.deviceAddress)
                                putExtra("extra_model", target.viewModel.modelId.get())
                            }
                        })
                    }

                    R.id.detailedInfoUnpair -> {
                        // Removal is not done here; it only posts a confirmation request, which
                        // postValue delivers on the main thread later.
                        target.budsViewModel.confirmation.postValue(
                            BudsActivityViewModel.ConfirmationType.REMOVE_DEVICE_CONFIRMATION)
                    }

                    R.id.detailed_view_device_info -> {
                        // This address is read from the view model's Bluetooth device, not from
                        // deviceAddress as in the device-settings branch.
                        val address: String = target.viewModel.bluetoothDevice.address
                        val bundle = Bundle()
                        bundle.putString("macAddress", address)
                        target.navController().navigate(
                            R.id.action_detailedInfoFragment_to_DeviceInfoFragment,
                            bundle,
                            null
                        )
                    }

                    else -> return false
                }

                // Each matched id falls through to here, so the feedback branch also reports
                // handled even when no intent was built.
                return true
            }

            else -> {
                val target = target as GestureControlsFragment

                // Any other item returns false, leaving it to the menu's default handling.
                if (item.itemId == R.id.reset) {
                    Log.d(LogTag.getCallerTag(), "Gesture reset triggered")
                    target.budsViewModel.confirmation.postValue(
                        BudsActivityViewModel.ConfirmationType.RESET_GESTURES_CONFIRMATION)
                    return true
                }

                return false
            }
        }
    }
}
