package app.di

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile

/**
 * When disconnect is set, a device that reaches the connected state also gets its buds link.
 */
internal class ProfileFallbackCallback(private val manager: MotoBudsConnectivityManager, private val device: BluetoothDevice, private val disconnect: Boolean) : (Int) -> Unit {
    override fun invoke(state: Int) {
        // Every state is recorded, not only connected.
        manager.updateProfileState(manager.context, device.address, 1, state)
        if (state == BluetoothProfile.STATE_CONNECTED) {
            manager.notifyConnectionChanged(device.address, true)
            if (disconnect) {
                manager.connectDevice(device, false)
            }
        }
    }
}
