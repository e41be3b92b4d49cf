package app.firmware

import android.bluetooth.BluetoothDevice
import app.model.BudModel

/**
 * Data class representing a Bluetooth device whose firmware can be updated.
 *
 * @property bluetoothDevice Android BluetoothDevice of the earbuds
 * @property modelId BudModel value identifying the earbud model
 * @property colorId Color identifier string for the device
 * @property channelId Channel identifier
 * @property currentFirmwareVersion Current firmware version as float value
 */
data class FirmwareDevice(
    /** Android BluetoothDevice object */
    val bluetoothDevice: BluetoothDevice,

    /** BudModel value identifying the earbud model */
    val modelId: BudModel,

    /** String identifier for the color variant of the device */
    val colorId: String,

    /** Integer channel ID */
    val channelId: Int,

    /** Current firmware version as a float */
    val currentFirmwareVersion: Float
) {
    /** The model, under the name the firmware helpers read it by. */
    val model: BudModel get() = modelId
}
