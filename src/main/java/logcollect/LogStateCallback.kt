/*
 * Receives log-collection outcomes per device; LogCollectManager maps the proxy's connected,
 * disconnected, device-change and error reports onto the first four methods.
 */
package logcollect

import android.bluetooth.BluetoothDevice

/** How the collection of a device's logs goes, told on the main thread. */
interface LogStateCallback {
    fun onCompleted(device: BluetoothDevice)

    /** [progress] in percent of the log packets received. */
    fun onItemProgress(progress: Int, device: BluetoothDevice)

    fun onSendFailed(device: BluetoothDevice)

    /** The earbuds have no logs to collect. */
    fun onNotAvailable(device: BluetoothDevice)

    fun onIdle(device: BluetoothDevice)
}
