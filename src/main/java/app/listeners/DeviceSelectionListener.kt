/*
 * Receives the chosen device together with its model id and color id as strings.
 */
package app.listeners

import android.bluetooth.BluetoothDevice

/**
 * Told which of the found devices the user picked.
 */
interface DeviceSelectionListener {
    fun onDeviceSelected(device: BluetoothDevice, modelId: String, colorId: String)
}
