/*
 * A single callback that receives the BluetoothDevice whose link was set up.
 */
package bluetooth.listeners

import android.bluetooth.BluetoothDevice

/**
 * Told when the link to a pair of earbuds is first set up.
 */
interface InitConnectedListener {
    fun onInitConnected(device: BluetoothDevice)
}
