/*
 * Handles a tap on a device in DevicesListFragment. A connected device that is not stored as buds
 * goes to TutorialActivity through the fragment's permission launcher, and a connected device
 * already known as buds opens its details unless it is already selected. In either case it then
 * becomes the selected device in the shared view model and in the adapter. A disconnected
 * OBOE-model device with its toggle on opens BudsDetailedInfoActivity with isFmdLaunch set; any
 * other disconnected device opens the system Bluetooth settings.
 */
package app.buds.ui

import android.content.Intent
import android.provider.Settings
import android.util.Log
import app.util.Callback
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.TutorialActivity
import com.motorola.motobuds.ui.fragment.DevicesListFragment
import app.device.BudModel
import connection.ConnectionState

class DeviceClickLambda(
    private val fragment: DevicesListFragment,
) : Callback{

    override fun invoke(o: Any?): Any {
        val device = o as BTDeviceDetails
        if (device.state == ConnectionState.CONNECTED) {
            if (!fragment.preferencesManager.isBudsMacAddress(device.macAddress)) {
                val setupIntent = Intent(
                    fragment.requireContext(),
                    TutorialActivity::class.java
                )
                // This is the same key that DevicePairedSetUpFragmentArgs.fromBundle reads.
                setupIntent.putExtra("paired_device_details", device)
                fragment.permissionLauncher.launch(setupIntent)
            } else if (fragment.getSharedViewModel().selectedMacAddress != device.macAddress) {
                fragment.openDeviceDetails(device)
            }
            // These updates run for every connected tap, the set-up path included, and only after
            // the comparison above has used the old selection.
            fragment.getSharedViewModel().selectedMacAddress = device.macAddress
            fragment.bondedDevicesAdapter.setSelectedDevice(device.macAddress)
            fragment.getSharedViewModel().isFirstLoad = false
        } else {
            // Not connected: open the details screen for supported buds with the toggle on, else Bluetooth settings
            val isToggleON =
                fragment.preferencesManager.fmdToggledData.getOrDefault(device.macAddress, false)

            if (isToggleON && device.modelId == BudModel.OBOE.modelId) {

                val fmdBudsDetailsIntent =
                    Intent(
                        fragment.requireContext(),
                        BudsDetailedInfoActivity::class
                            .java
                    )
                fmdBudsDetailsIntent.putExtra("isFmdLaunch", true)
                fmdBudsDetailsIntent.putExtra("mac_address", device.macAddress)
                fragment.startActivity(fmdBudsDetailsIntent)
            } else {
                Log.d(DevicesListFragment.Companion.TAG, "launchConnectedDevices: ")
                fragment.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            }
        }
        return Unit
    }
}
