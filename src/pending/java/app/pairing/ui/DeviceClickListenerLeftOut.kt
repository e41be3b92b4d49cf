/*
 * A click listener whose clickAction picks one of two screen actions. Action 3 clears the selected
 * gesture and closes its bottom sheet. Action 4 locks the dialog into a loading state and sends a
 * command to turn LE Audio on, recording the outcome. It then removes the existing bond when a
 * profile exists, registers for bond-state changes, and starts the re-pairing service with both
 * bud addresses. Other values ignore the click.
 */
package app.pairing.ui

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import android.view.View
import app.databinding.DialogBinding
import app.leaudio.LeAudioManager
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.leaudio.LeaRepairingService
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.ui.fragment.LeAudioFragment
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

// The branches of DeviceClickListener that stay out of the build: kinds 3 and 4 come from another
// version of their screens (GestureNodFragment's sheet and LeAudioFragment's dialog reach
// selectGesture, budsViewModel2, deviceArgs and a loading layout those screens don't have), while
// each screen handles that click itself (SheetClickListener, LeAudioDeviceClickListener). Nothing
// builds DeviceClickListener with these kinds.
class DeviceClickListenerLeftOut(
    val adapterBind: Any,
    val clickAction: Int,
    val deviceDetails: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(clickAction) {
            3->{
                // Both casts come first, so a wrong adapterBind or deviceDetails type throws
                // before any UI change.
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
                // With dialog2 null these safe calls do nothing, but waitingForBond is still set.
                fragment.dialog2?.setCancelable(false)
                fragment.dialog2?.setCanceledOnTouchOutside(false)

                // Content and buttons are hidden and the loading layout shown, so only the loading
                // message stays visible.
                binding.contentLayout.visibility = View.GONE
                binding.buttonLayout.visibility = View.GONE
                binding.loadingLayout.root.visibility = View.VISIBLE
                // These calls take the color resource ids as raw color values.
                binding.loadingLayout.root.setBackgroundColor(android.R.color.transparent)
                binding.loadingLayout.loadingCard.setStrokeColor(android.R.color.transparent)
                binding.loadingLayout.loadingCard.setCardBackgroundColor(android.R.color.transparent)
                // The message comes from a string resource, so it follows the device language.
                binding.loadingLayout.loadingText.text = fragment.getString(R.string.loading_lea_pairing_msg)
                // ver is looked up from the connect-device argument before anything is sent; it is
                // the device whose bond is removed below.
                val ver = fragment.budsViewModel2.bluetoothUtils.getBluetoothDevice(fragment.deviceArgs.connectDevice)

                // The command goes to viewModel.bluetoothDevice, a separate property from ver,
                // which came from the fragment's arguments.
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
                // Buds info is read for the same connect-device argument used for ver, so both
                // lookups start from the same device.
                val touser = fragment.budsViewModel2.twsBudsManager.getBudsInfo(fragment.deviceArgs.connectDevice)
                // The right bud is passed as primary and the left as secondary; a missing buds
                // info gives null addresses to formatAddress.
                val rightBudAddress = LeAudioFragment.formatAddress(touser?.rightBudMac)
                val leftBudAddress = LeAudioFragment.formatAddress(touser?.leftBudMac)
                // The intent names LeaRepairingService explicitly, so only that service receives
                // the two addresses.
                val intent2 = Intent(fragment.requireContext(), LeaRepairingService::class.java)
                intent2.putExtra("primaryMac", rightBudAddress)
                intent2.putExtra("secondaryMac", leftBudAddress)
                fragment.requireContext().startService(intent2)
            }
        }
    }
}
