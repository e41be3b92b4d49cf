/*
 * Acts as a plain function-type callback over a list of untyped items, which is passed unchanged
 * to updateConnectedDevices before any cleanup.
 */
package app.buds.ui

import com.alvonor.smartconnect.iot.provider.bean.IotDevice
import com.motorola.motobuds.ui.fragment.DevicesListFragment
import iot.device.dao.DeviceDatabaseLoader
import com.motorola.motobuds.iotsdk.provider.IotDeviceProvider

// Updates the device list, then deletes stored IoT devices that are in neither device set.
class DeviceListLoadCallback(private val fragment: DevicesListFragment) : (List<Any?>) -> Unit {
    override fun invoke(list: List<Any?>) {
        fragment.updateConnectedDevices(list)
        val devices =
            fragment.context?.let { lazy(DeviceDatabaseLoader(it)).value }?.dao?.getDevices()
        devices?.forEach { iotDevice: IotDevice? ->
            val isBonded = fragment.bondedDevices.any { it.macAddress == iotDevice?.address }
            val isConnected = fragment.connectedDevices.any { it.macAddress == iotDevice?.address }
            // Matching is by MAC address against both fragment lists, and entries with a null
            // address are never deleted.
            if (!isBonded && !isConnected && iotDevice?.address != null) {
                IotDeviceProvider.deleteDevice(
                    fragment.requireContext(),
                    iotDevice.address
                )
            }
        }
    }
}
