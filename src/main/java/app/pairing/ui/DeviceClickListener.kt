/*
 * Handles clicks for several screens through one listener, choosing the behaviour by clickAction
 * and casting adapterBind and deviceDetails to the types that action expects. Action 0 passes a
 * device to the list adapter's onDeviceClick callback. Action 1 steps a paging dialog forward or
 * dismisses it. Action 2 either starts the wearing setup for OBOE buds or opens the detailed
 * screen. Any other value finishes the tutorial with the device. The caller must pair each action
 * with matching argument types, or the cast throws ClassCastException when the view is clicked.
 */
package app.pairing.ui

import app.buds.ui.SetupStep
import app.model.BudModel
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.leaudio.LeaRepairingService
import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.ui.fragment.LeAudioFragment
import com.motorola.motobuds.ui.fragment.TutorialContainerFragment
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import app.databinding.DialogBinding
import app.databinding.LayoutPageSliderBinding
import app.databinding.ThreeIncludeBinding
import com.motorola.motobuds.ui.fragment.buttonLayout
import com.motorola.motobuds.ui.fragment.instructionContainer
import com.motorola.motobuds.ui.fragment.setupLayout
import com.motorola.motobuds.ui.fragment.wearingLayout
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View
import androidx.core.view.isVisible

class DeviceClickListener (
    val adapterBind: Any,
    val clickAction: Int,
    val deviceDetails: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(clickAction) {
            0->{
                // Does nothing if the adapter has no onDeviceClick set, because of the safe call.
                val adapter = adapterBind as DeviceListAdapter
                val deviceDetails = deviceDetails as BTDeviceDetails
                adapter.onDeviceClick?.invoke(deviceDetails)
            }
            1->{
                val binding = adapterBind as LayoutPageSliderBinding
                val dialog = deviceDetails as androidx.appcompat.app.AlertDialog

                val currentItem = binding.pager.currentItem
                // Dismisses on the last page; any other page advances by one and keeps the next
                // button visible.
                if (currentItem == (binding.pager.adapter?.itemCount ?: 0) - 1) {
                    dialog.dismiss()
                } else {
                    binding.nextButton.isVisible = true
                    // Puts the play icon back to its default outline image before the pager moves
                    // to the next page.
                    binding.playButton.setImageResource(R.drawable.ic_play_circle_outline_24px)
                    binding.pager.currentItem = currentItem + 1
                }
            }
            2->{
                val fragment = adapterBind as DevicePairedSetUpFragment
                val connectDevice = deviceDetails as BTDeviceDetails
                val binding = fragment.binding!! as ThreeIncludeBinding

                // A device with no modelId, or any other model, skips the wearing steps and goes
                // to the detailed screen.
                if (connectDevice.modelId != null &&
                    connectDevice.modelId == BudModel.OBOE.id
                ) {
                    // Hides the setup buttons so the user can only go on by wearing the buds.
                    binding.setupLayout.buttonLayout.visibility = View.GONE
                    // postValue delivers the step later on the main thread, while the .value
                    // writes below take effect at once, so observers may see the toolbar title and
                    // instruction flags before the new step.
                    fragment.budsViewModel.setupStep.postValue(
                        SetupStep.WEARING_INSTRUCTION
                    )

                    binding.wearingLayout.instructionContainer.visibility = View.VISIBLE
                    fragment.budsViewModel.toolbarTitle.value = fragment.getString(R.string.boud_setup_insert_bud_msg)
                    fragment.budsViewModel.updateSetupMode(true)
                    fragment.budsViewModel.instructionVisible.value = true
                    // The earbuds' in-ear report tells whether both buds are worn.
                    fragment.earbudsViewModel.setBluetoothDevice(connectDevice.macAddress)
                    // The device address has to be set first so that the listeners registered here
                    // belong to that device.
                    fragment.earbudsViewModel.registerListeners()
                    // Tied to the view lifecycle, so the forwarding stops when the fragment's view
                    // is destroyed.
                    fragment.earbudsViewModel.mIsBothBudsInEar.observe(fragment.viewLifecycleOwner) {
                        fragment.budsViewModel.wearDetection.value = it
                    }
                    // Each wear-detection value, copied from the in-ear report above, is passed to
                    // ConnectStateObserver together with the clicked device.
                    fragment.budsViewModel.wearDetection.observe(
                        fragment.viewLifecycleOwner,
                            DevicePairedSetUpFragment.ConnectStateObserver(
                                fragment,
                                connectDevice
                            )
                    )
                } else {
                    fragment.launchBudsDetailedActivity(connectDevice)
                }
            }
            else->{
                val fragment = adapterBind as TutorialContainerFragment
                val device = deviceDetails as BTDeviceDetails

                fragment.finishWithDevice(device)
            }
        }
    }
}
