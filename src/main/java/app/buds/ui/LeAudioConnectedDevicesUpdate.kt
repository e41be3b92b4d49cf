/*
 * Asks the desktop manager to connect the given devices. It throws if the fragment's LE Audio
 * manager is null, and does nothing if no desktop manager exists.
 */
package app.buds.ui

import android.bluetooth.BluetoothDevice
import com.motorola.motobuds.ui.fragment.LeAudioFragment
import lea.MotoDesktopConnector

class LeAudioConnectedDevicesUpdate(private val fragment: LeAudioFragment, private val devices: List<BluetoothDevice>) {
    suspend operator fun invoke() {
        if (fragment.mLeAudioManager == null) {
            throw UninitializedPropertyAccessException("mLeAudioManager")
        }
        MotoDesktopConnector.desktopManager?.connectDevices(devices)
    }
}
