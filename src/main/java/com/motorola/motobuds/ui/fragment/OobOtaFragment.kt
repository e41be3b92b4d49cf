/*
 * Works as a loading screen that checks the firmware of the current buds and then leaves.
 * onViewCreated shows loading, registers the callback with FirmwareManager for the cached firmware
 * device and starts a user check; with no cached device it moves on at once as if no update
 * existed. The callback acts only on onUpdateAvailable for the matching address and on
 * onCheckFail, which waits 2.5 seconds first; all other events are ignored. Both paths end in
 * moveToNext, which passes the address to addOobBudsMacAddress and then opens the upgrade screen
 * or goes back. The listener is removed in onDestroyView.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.firmware.FirmwareManager
import com.motorola.motobuds.firmware.FirmwareUpgradeData
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import app.databinding.ListItemBinding as FragmentOobOtaBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.firmware.FirmwareDevice
import ota.FirmwareListener
import app.buds.ui.OobOtaFragmentArgs
import app.buds.ui.OobOtaFragmentBase

/**
 * Checking firmware fragment that acts like a loader for the first OTA experience
 */
class OobOtaFragment : OobOtaFragmentBase<FragmentOobOtaBinding>() {
    companion object {
        private val TAG = AppLog.LogTag.tag()
    }

    /**
     * Must be assigned before onViewCreated; it is also used again in onDestroyView.
     */
    lateinit var mFirmwareManager: FirmwareManager
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager
    private val detailedInfoViewModel by activityViewModels<BudsDetailedInfoViewModel>()
    /**
     * Written by the callback just before moveToNext reads it; stays false until a result arrives.
     */
    private var updateAvailable = false

    private val args: OobOtaFragmentArgs by navArgs()

    /**
     * Kept in a field so that the same instance registered in onViewCreated can be removed in
     * onDestroyView.
     */
    private val mFirmwareUpdateCheckCallback = object : FirmwareListener {

        override fun onUpgradeCancelled(device: FirmwareDevice) {
        }

        override fun onUpgradeStarted(device: FirmwareDevice) {
        }

        override fun onProgressChanged(device: FirmwareDevice, progress: Int) {
        }

        override fun onUpdateAvailable(device: FirmwareDevice, data: FirmwareUpgradeData?, isAvailable: Boolean) {
            Log.d(
                TAG,
                "onUpdateAvailable: device: $device, available: $isAvailable, data: ${data?.version}"
            )
            // Results for other devices are ignored; for this device the upgrade data is stored
            // even when it is null.
            if (device.bluetoothDevice.address == detailedInfoViewModel.bluetoothDevice.address) {
                detailedInfoViewModel.firmwareUpgradeData = data
                updateAvailable = isAvailable
                // Launched in the view's scope, so the move is cancelled if the view is destroyed
                // first.
                viewLifecycleOwner.lifecycleScope.launch {
                    moveToNext(updateAvailable, args.macAddress)
                }
            }
        }


        override fun onAvailabilityChanged(device: FirmwareDevice, isAvailable: Boolean) {
        }

        override fun onUpgradeCompleted(device: FirmwareDevice, progress: Boolean) {
        }

        override fun onUpgradeError(device: FirmwareDevice, error: Int) {
        }

        override fun onCheckStarted(device: FirmwareDevice) {
        }

        override fun onDeviceRebooting(device: FirmwareDevice) {
        }

        override fun onCheckFail(device: FirmwareDevice, reason: Int) {
            Log.i(TAG, "onCheckFail: Oob Ota fragment")
            updateAvailable = false
            viewLifecycleOwner.lifecycleScope.launch {
                // Keeps the checking screen up for 2500 ms before leaving after a failed check.
                delay(2500)
                withContext(Dispatchers.Main) {
                    moveToNext(updateAvailable, args.macAddress)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_oob_ota, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        // Unregistered before the view goes away, so later results no longer reach this screen.
        mFirmwareManager.removeListener(mFirmwareUpdateCheckCallback)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state is not cleared here.
        budsViewModel.setLoading(true)
        // postValue hands the title over to the main thread, where it is applied later instead of
        // immediately.
        budsViewModel.title.postValue(getString(R.string.progress_checking_firmware))

        // With no cached device no check is started, so the screen moves on as if no update
        // were available.
        if (detailedInfoViewModel.cachedFirmwareDevice == null) {
            // In onViewCreated the lifecycle is only CREATED; waiting until STARTED lets
            // moveToNext pass its state check.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                moveToNext(false, args.macAddress)
            }
        }
        detailedInfoViewModel.cachedFirmwareDevice?.let { device ->
            Log.d(TAG, "cachedFirmwareDevice: Checking firmware available")
            // The listener is registered before the check starts, so an early result is still
            // delivered.
            mFirmwareManager.addListener(device, mFirmwareUpdateCheckCallback)
            mFirmwareManager.checkForUpdate(device, FirmwareManager.FirmwareUpdateMode.USER)
        }
    }

    private fun moveToNext(isUpdateAvailable: Boolean, address: String) {
        Log.d(TAG, "moveToNext: isUpdateAvailable: $isUpdateAvailable address: $address")
        // A fragment that is no longer attached has no navigation controller to use.
        if (!isAdded) {
            return
        }

        // A call that arrives before STARTED does nothing and is not repeated.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // The address is recorded whichever way the check went, before any navigation.
            mMotoBudsPreferencesManager.addOobBudsMacAddress(address)
            if (isUpdateAvailable) {
                // Uses args.macAddress; every caller here passes that same value as address.
                findNavController().navigate(
                    R.id.firmware_upgrade_destination,
                    bundleOf("macAddress" to args.macAddress)
                )
            } else {
                // Returns to the screen that opened this one.
                findNavController().navigateUp()
            }
        }
    }
}
