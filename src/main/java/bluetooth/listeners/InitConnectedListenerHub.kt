/*
 * Passes the initial-connection callback for a device to the InitConnectedListener objects stored
 * under its address in mapListeners, in list order, and logs the count when at least one was
 * called. Unlike the other hubs, it has no add or remove method and exposes its map only as a
 * plain field.
 */
package bluetooth.listeners

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.motorola.motobuds.common.AppLog
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

object InitConnectedListenerHub : InitConnectedListener {
    @JvmField
    val mapListeners: HashMap<String?, CopyOnWriteArrayList<InitConnectedListener>> = HashMap()

    override fun onInitConnected(device: BluetoothDevice) {
        val iterator = mapListeners[device.address]?.iterator()
        if (iterator?.hasNext() == true) {
            var count = 0
            while (iterator.hasNext()) {
                iterator.next().onInitConnected(device)
                count++
            }
            Log.d(AppLog.LogTag.tag(), "onInitConnected. Listener size for address " + device.address + " , is: " + count)
        }
    }
}
