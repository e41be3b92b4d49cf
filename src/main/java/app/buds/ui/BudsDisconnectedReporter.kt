/*
 * Sends a DISCONNECTED status, keyed by the current buds' MAC address, to the IoT device provider.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import com.motorola.motobuds.iotsdk.provider.IotDeviceProvider

class BudsDisconnectedReporter(private val fragment: BudsDetailFragment) {
    fun report() {
        // If the fragment is detached, its context is null and nothing is sent.
        fragment.context?.let { context ->
            IotDeviceProvider.updateDevice(
                context = context,
                macAddress = fragment.viewModel.bluetoothDevice.address,
                status = mapOf("status" to "DISCONNECTED")
            )
        }
    }
}
