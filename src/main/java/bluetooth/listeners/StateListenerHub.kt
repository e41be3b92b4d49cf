/*
 * Fans out connection, data and report events to the EventListener objects registered for each
 * Bluetooth address. addListener and removeListener keep one copy-on-write list per address in
 * listenersByAddress. Every override looks that list up by device?.address, calls the same method
 * on each listener in order, and logs the number called. Each dispatch iterates a snapshot, so
 * changes made from inside a callback apply from the next event.
 */
package bluetooth.listeners

import android.bluetooth.BluetoothDevice
import android.util.Log
import app.buds.client.EventListener
import com.motorola.motobuds.common.AppLog
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import command.ConfigPacket

object StateListenerHub : EventListener {
    @JvmField
    val listenersByAddress: HashMap<String?, CopyOnWriteArrayList<EventListener>> = HashMap()

    /**
     * Duplicates are ignored through contains, and an absent or emptied list is replaced by a new
     * list holding only this listener.
     */
    @JvmStatic
    fun addListener(macAddress: String?, listener: EventListener) {
        val newList = listenersByAddress[macAddress]
        if (newList == null || newList.isEmpty()) {
            Log.d(AppLog.LogTag.tag(), "StateListener. First add for macAddress: $macAddress")
            listenersByAddress[macAddress] = CopyOnWriteArrayList<EventListener>(listOf<EventListener>(listener))
        } else {
            if (!newList.contains(listener)) {
                Log.d(AppLog.LogTag.tag(), "StateListener. Subsequent add for macAddress: $macAddress")
                newList.add(listener)
                listenersByAddress[macAddress] = newList
            }
        }
    }

    /**
     * An emptied list stays in the map until addListener replaces it.
     */
    @JvmStatic
    fun removeListener(
        macAddress: String,
        listener: EventListener
    ) {
        if (listenersByAddress.containsKey(macAddress)) {
            Log.d(AppLog.LogTag.tag(), "StateListener. Remove for macAddress: $macAddress")
            listenersByAddress[macAddress]?.remove(listener)
        }
    }

    /**
     * A null device looks up the null key, and a missing or empty list means no call and no log
     * line.
     */
    override fun onDeviceConnected(device: BluetoothDevice?) {
        val iterator = listenersByAddress[device?.address]?.iterator()
        if (iterator?.hasNext() == true) {
            var count = 0
            while (iterator.hasNext()) {
                iterator.next().onDeviceConnected(device)
                count++
            }
            Log.d(AppLog.LogTag.tag(), "onReady. Listener size for address " + (device?.address) + " , is: " + count)
        }
    }

    /**
     * byte1 and byte2 pass through untouched, and a listener that throws stops delivery to the
     * rest.
     */
    override fun onDeviceData(device: BluetoothDevice?, byte1: Int, byte2: Int) {
        val iterator = listenersByAddress[device?.address]?.iterator()
        if (iterator?.hasNext() == true) {
            var count = 0
            while (iterator.hasNext()) {
                iterator.next().onDeviceData(device, byte1, byte2)
                count++
            }
            Log.d(AppLog.LogTag.tag(), "onConnectStateChanged. Listener size for address " + (device?.address) + " , is: " + count)
        }
    }

    override fun onDeviceReport(device: BluetoothDevice?, data: ConfigPacket?) {
        val iterator = listenersByAddress[device?.address]?.iterator()
        if (iterator?.hasNext() == true) {
            var count = 0
            while (iterator.hasNext()) {
                iterator.next().onDeviceReport(device, data)
                count++
            }
            Log.d(AppLog.LogTag.tag(), "onInfoChanged. Listener size for address " + (device?.address) + " , is: " + count)
        }
    }
}
