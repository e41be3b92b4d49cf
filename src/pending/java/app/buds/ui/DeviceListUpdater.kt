/*
 * Receives the current connected and paired Bluetooth device lists and rebuilds the
 * DevicesListFragment's two detail lists from them. The fragment's lists are cleared first. New
 * entries are collected in local lists, then added to the fragment together with connectedCount,
 * and updateUI is called last so it reads the filled lists.
 */
package app.buds.ui

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.motorola.motobuds.R
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.data.ConnectionState
import com.motorola.motobuds.ui.fragment.DevicesListFragment

class DeviceListUpdater(
    private val fragment: DevicesListFragment
) : Function2<List<BluetoothDevice>, List<BluetoothDevice>, Unit> {

    override fun invoke(
        connectedDevices: List<BluetoothDevice>,
        pairedDevices: List<BluetoothDevice>
    ) {
        Log.d(DevicesListFragment.TAG, "init: connected devices updated")
        // Old entries are gone from this point on, even if building the new entries fails.
        fragment.connectedDeviceDetails.clear()
        fragment.pairedDeviceDetails.clear()
        
        val connected = ArrayList<BTDeviceDetails>()
        for (device in connectedDevices) {
            Log.d(DevicesListFragment.TAG, "init: connected to: ${device.name} ${device.address}")
            
            // The display name is the alias, then the name, then the unknown_device string. The
            // two string fields after the address are left empty.
            val details = BTDeviceDetails(
                device,
                device.alias ?: (device.name ?: fragment.getString(R.string.unknown_device)),
                device.address,
                "",
                "",
                ConnectionState.CONNECTED
            )
            connected.add(details)
        }
        
        val paired = ArrayList<BTDeviceDetails>()
        if (pairedDevices.isNotEmpty()) {
            for (device in pairedDevices) {
                Log.d(DevicesListFragment.TAG, "init: paired: ${device.address}")
                
                // Paired entries are always DISCONNECTED. A device present in both input lists
                // therefore appears once as connected and once as disconnected.
                val details = BTDeviceDetails(
                    device,
                    device.alias ?: (device.name ?: fragment.getString(R.string.unknown_device)),
                    device.address,
                    "",
                    "",
                    ConnectionState.DISCONNECTED
                )
                paired.add(details)
            }
        }
        
        fragment.apply {
            // Only connected devices are counted. For example, 2 connected and 5 paired devices
            // give connectedCount 2.
            connectedCount = connected.size
            connectedDeviceDetails.addAll(connected)
            pairedDeviceDetails.addAll(paired)
            updateUI()
        }
    }
}
