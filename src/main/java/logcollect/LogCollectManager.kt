/*
 * Routes log-collection reports from the earbuds' proxy to per-device callbacks. A screen
 * registers its LogStateCallback through addLogStateCallbacks, which also hands a LogStateListener
 * for that device to the device's buds entity. The listener posts every report to the handler, and
 * the callback is looked up by address only when the post runs. removeLogStateCallbacks undoes
 * both registrations and also drops any pending bind callback.
 */
package logcollect

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import app.buds.client.StateListener
import di.TwsBudsManagerClient

/**
 * Follows the collection of the earbuds' logs for the bug report. The TWS manager's link to
 * BudsService carries the request (config 31: opcodes 0x700-0x702); the earbuds' proxy reports the
 * packets received, the end and the failures to the bug callback registered here, and each report
 * reaches the device's LogStateCallback on the main thread.
 */
class LogCollectManager(val twsBudsManagerClient: TwsBudsManagerClient) {

    /** Where the bind callbacks and the reports run: the main thread. */
    var handler: Handler? = Handler(Looper.getMainLooper())

    /** The callback waiting for the service link; cleared when its screen no longer waits. */
    var serviceBindCallback: ServiceBindCallback? = null

    /**
     * One callback per device address; adding again for the same address replaces the earlier one.
     */
    private val logStateCallbacks = HashMap<String, LogStateCallback>()

    /**
     * Reads a flag held statically by TwsBudsManagerClient, not one tied to this manager's client
     * instance.
     */
    val isServiceBound: Boolean get() = TwsBudsManagerClient.serviceBound

    fun addLogStateCallbacks(device: BluetoothDevice, callback: LogStateCallback) {
        logStateCallbacks[device.address] = callback
        // When the client has no entity for this address, the callback is stored but no listener
        // reaches the proxy, so no reports arrive for it.
        twsBudsManagerClient.budsEntities[device.address]?.setBugCallback(device, LogStateListener(device))
    }

    fun removeLogStateCallbacks(device: BluetoothDevice) {
        serviceBindCallback = null
        logStateCallbacks.remove(device.address)
        twsBudsManagerClient.budsEntities[device.address]?.unregisterBugCallback(device)
    }

    /** The proxy's reports (each from a thread of its own), passed on to the device's callback. */
    inner class LogStateListener(private val device: BluetoothDevice) : StateListener {
        // Every log packet is saved to the file.
        override fun onConnected() = report { it.onCompleted(device) }

        // The earbuds have no log packets.
        override fun onDisconnected() = report { it.onNotAvailable(device) }

        override fun onDeviceChange(param1: Int, device: BluetoothDevice) = report { it.onItemProgress(param1, device) }

        // A packet did not come in time, or the file could not be written.
        override fun onError() = report { it.onSendFailed(device) }

        private fun report(call: (LogStateCallback) -> Unit) {
            // Posting moves the report to the main thread; a callback removed before the post runs
            // receives nothing, and a null handler drops the report.
            handler?.post { logStateCallbacks[device.address]?.let(call) }
        }
    }
}
