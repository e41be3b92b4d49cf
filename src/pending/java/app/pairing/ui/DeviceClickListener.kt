package app.pairing.ui

import app.buds.ui.SetupStep
import app.leaudio.LeAudioManager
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
import app.databinding.PagerBinding2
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

/**
 * Routes clicks for several screens through one listener; clickAction picks the branch, and
 * adapterBind and deviceDetails are cast to the types that branch expects, so a mismatched pair
 * throws ClassCastException on click.
 */
class DeviceClickListener (
    val adapterBind: Any,
    val clickAction: Int,
    val deviceDetails: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(clickAction) {
            0->{
                val adapter = adapterBind as DeviceListAdapter
                val deviceDetails = deviceDetails as BTDeviceDetails
                adapter.onDeviceClick?.invoke(deviceDetails)
            }
            1->{
                val binding = adapterBind as PagerBinding2
                val dialog = deviceDetails as androidx.appcompat.app.AlertDialog

                val currentItem = binding.pager.currentItem
                // Dismisses only when currentItem equals childCount; any other page advances by
                // one and keeps the next button visible.
                if (currentItem == binding.pager.childCount) {
                    dialog.dismiss()
                } else {
                    binding.nextButton.isVisible = true
                    binding.playButton.setImageResource(R.drawable.ic_play_circle_outline_24px)
                    binding.pager.currentItem = currentItem + 1
                }
            }
            2->{
                val fragment = adapterBind as DevicePairedSetUpFragment
                val connectDevice = deviceDetails as BTDeviceDetails
                val binding = fragment.binding!! as ThreeIncludeBinding

                // Only the OBOE model goes through the in-place wearing instructions; every other
                // model, and a null modelId, opens the detailed activity straight away.
                if (connectDevice.modelId != null &&
                    connectDevice.modelId == BudModel.OBOE.id
                ) {
                    binding.setupLayout.buttonLayout.visibility = View.GONE
                    fragment.budsViewModel.setupStep.postValue(
                        SetupStep.WEARING_INSTRUCTION
                    )

                    binding.wearingLayout.instructionContainer.visibility = View.VISIBLE
                    fragment.budsViewModel.toolbarTitle.value = fragment.getString(R.string.boud_setup_insert_bud_msg)
                    fragment.budsViewModel.updateSetupMode(true)
                    fragment.budsViewModel.instructionVisible.value = true
                    // Wear detection is observed against the view lifecycle, so the observer is
                    // dropped with the view; each click adds one more observer.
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
            3->{
                val fragment = adapterBind as GestureNodFragment
                val dialog = deviceDetails as com.google.android.material.bottomsheet.BottomSheetDialog

                fragment.viewModel.selectGesture(null)
                dialog.dismiss()
            }
            4->{
                val fragment = adapterBind as LeAudioFragment
                val binding = deviceDetails as DialogBinding

                // The dialog is made non-cancelable so it cannot be dismissed while the bond is
                // being removed and redone.
                fragment.waitingForBond = true
                fragment.dialog2?.setCancelable(false)
                fragment.dialog2?.setCanceledOnTouchOutside(false)

                binding.contentLayout.visibility = View.GONE
                binding.buttonLayout.visibility = View.GONE
                binding.loadingLayout.root.visibility = View.VISIBLE
                // These calls take the color resource ids as raw color values.
                binding.loadingLayout.root.setBackgroundColor(android.R.color.transparent)
                binding.loadingLayout.loadingCard.setStrokeColor(android.R.color.transparent)
                binding.loadingLayout.loadingCard.setCardBackgroundColor(android.R.color.transparent)
                binding.loadingLayout.loadingText.text = fragment.getString(R.string.loading_lea_pairing_msg)
                val ver = fragment.budsViewModel2.bluetoothUtils.getBluetoothDevice(fragment.deviceArgs.connectDevice)

                val viewModel = fragment.budsViewModel2
                Log.d(BudsDetailedInfoViewModel.TAG, "on LeAudio value is true")
                val leAudioEnabled = viewModel.leAudioEnabled
                // Command 9 with argument 1 is sent for the bud address; a null or nonzero result
                // counts as failure and sets leAudioEnabled to false.
                val result = viewModel.twsBudsManager.sendCommand(9, 1, viewModel.bluetoothDevice.address)
                if (result == null || result != 0) {
                    Log.d(BudsDetailedInfoViewModel.TAG, "failed to set onLeAudioToggle")
                    leAudioEnabled.k(false)
                } else {
                    Log.d(BudsDetailedInfoViewModel.TAG, "onLeAudioToggle turned on successfully")
                    leAudioEnabled.k(true)
                }

                // Throws while the lateinit manager has not been set up yet
                fragment.mLeAudioManager
                // With no LE Audio profile the bond is left alone, but the receiver is still
                // registered and the service still started.
                LeAudioManager.leAudioProfile?.let { leAudioProfile ->
                    Log.d(AppLog.getTag(), "removed bond for ${ver.address}")
                    leAudioProfile.removeBond(ver)
                }

                // The receiver is registered before the service starts, so bond-state changes
                // caused by the service are not missed.
                fragment.requireActivity().registerReceiver(fragment.connectionReceiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
                val touser = fragment.budsViewModel2.twsBudsManager.getBudsInfo(fragment.deviceArgs.connectDevice)
                // The right bud is passed as primary and the left as secondary; a missing buds
                // info gives null addresses to formatAddress.
                val rightBudAddress = LeAudioFragment.formatAddress(touser?.rightBudMac)
                val leftBudAddress = LeAudioFragment.formatAddress(touser?.leftBudMac)
                val intent2 = Intent(fragment.requireContext(), LeaRepairingService::class.java)
                intent2.putExtra("primaryMac", rightBudAddress)
                intent2.putExtra("secondaryMac", leftBudAddress)
                fragment.requireContext().startService(intent2)
            }
            else->{
                val fragment = adapterBind as TutorialContainerFragment
                val device = deviceDetails as BTDeviceDetails

                fragment.finishWithDevice(device)
            }
        }
    }
}
