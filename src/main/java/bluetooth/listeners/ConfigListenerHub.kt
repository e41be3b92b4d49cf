/*
 * Routes device callbacks to the listeners registered for the device's Bluetooth address.
 * addListener and removeListener keep one copy-on-write list per address in a shared map. Each
 * DeviceListener override looks up the list for device?.address, passes its arguments unchanged to
 * every listener in list order, then logs how many were called. Because the lists are
 * copy-on-write, each dispatch walks a snapshot, so a listener added or removed during a callback
 * takes effect only from the next event.
 */
package bluetooth.listeners

import android.bluetooth.BluetoothDevice
import android.util.Log
import app.buds.client.DeviceListener
import com.motorola.motobuds.common.AppLog
import model.AudioSharingConfig
import model.ConfigMessage
import model.DeviceInfo
import model.DeviceStatus
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import command.ConfigItem
import command.GestureConfig

object ConfigListenerHub: DeviceListener {
    /**
     * Keyed by address string, and the key may be null: a callback with a null device looks up the
     * null key, so only listeners added under a null address receive it.
     */
    @JvmField
    val mapListeners: HashMap<String?, CopyOnWriteArrayList<DeviceListener>> = HashMap()

    /**
     * A listener already in the address's list is skipped, as judged by its equals, so adding the
     * same one twice still delivers each event to it once.
     */
    @JvmStatic
    fun addListener(macAddress: String?, listener: DeviceListener) {
        val listenerList = mapListeners[macAddress]
        // A missing list and a list emptied by removals are both replaced by a fresh list holding
        // only this listener.
        if (listenerList == null || listenerList.isEmpty()) {
            Log.d(AppLog.LogTag.tag(), "ConfigListener. First add for macAddress: $macAddress")
            val newList = CopyOnWriteArrayList<DeviceListener>(listOf<DeviceListener>(listener))
            mapListeners[macAddress] = newList
        } else {
            if (!listenerList.contains(listener)) {
                Log.d(
                    AppLog.LogTag.tag(),
                    "ConfigListener. Subsequent add for macAddress: $macAddress"
                )
                listenerList.add(listener)
                mapListeners[macAddress] = listenerList
            }
        }
    }

    /**
     * The address's list stays in the map even when it becomes empty, and an unknown address or an
     * absent listener changes nothing.
     */
    @JvmStatic
    fun removeListener(
        macAddress: String,
        listener: DeviceListener
    ) {
        if (mapListeners.containsKey(macAddress)) {
            Log.d(AppLog.LogTag.tag(), "ConfigListener. Remove for macAddress: $macAddress")
            mapListeners[macAddress]?.remove(listener)
        }
    }

    /**
     * Returns at once when nothing is registered for the address. Listeners run in order on the
     * caller's thread, and an exception thrown by one propagates and skips the ones after it.
     */
    override fun onDeviceState(device: BluetoothDevice?, gesture: Int, status: Int, result: Int) {
        val listeners = mapListeners[device?.address]?.iterator() ?: return
        // The count is logged only when the list held at least one listener, so an empty list
        // produces no log line.
        if (listeners.hasNext()) {
            var count = 0
            while (listeners.hasNext()) {
                val next = listeners.next()

                next.onDeviceState(device, gesture, status, result)

                count++
            }
            Log.d(
                AppLog.LogTag.tag(),
                "onZendaDexResult. Listener size for address " + (device?.address) + " , is: " + count
            )
        }
    }

    /**
     * Same dispatch as onDeviceState, passing the device info to each listener of the address.
     */
    override fun onDeviceInfo(device: BluetoothDevice?, info: DeviceInfo?) {
        val listeners = mapListeners[device?.address]?.iterator() ?: return
        if (listeners.hasNext()) {
            var count = 0
            while (listeners.hasNext()) {
                val next = listeners.next()

                next.onDeviceInfo(device, info)

                count++
            }
            Log.d(
                AppLog.LogTag.tag(),
                "onDualConnectionConfigChanged. Listener size for address " + (device?.address) + " , is: " + count
            )
        }
    }

    override fun onDeviceStatus(device: BluetoothDevice?, status: DeviceStatus?) {
        val listeners = mapListeners[device?.address]?.iterator() ?: return
        if (listeners.hasNext()) {
            var count = 0
            while (listeners.hasNext()) {
                val next = listeners.next()

                next.onDeviceStatus(device, status)

                count++
            }
            Log.d(
                AppLog.LogTag.tag(),
                "onToggleConfigsChanged. Listener size for address " + (device?.address) + " , is: " + count
            )
        }
    }

    /**
     * Same per-address dispatch, passing the audio sharing config through unchanged.
     */
    override fun onDeviceEvent(device: BluetoothDevice?, config: AudioSharingConfig?) {
        val listeners = mapListeners[device?.address]?.iterator() ?: return
        if (listeners.hasNext()) {
            var count = 0
            while (listeners.hasNext()) {
                val next = listeners.next()

                next.onDeviceEvent(device, config)

                count++
            }
            Log.d(
                AppLog.LogTag.tag(),
                "onAudioSharingStateChanged. Listener size for address " + (device?.address) + " , is: " + count
            )
        }
    }

    override fun onDeviceSettings(device: BluetoothDevice?, config: GestureConfig?) {
        val listeners = mapListeners[device?.address]?.iterator() ?: return
        if (listeners.hasNext()) {
            var count = 0
            while (listeners.hasNext()) {
                val next = listeners.next()

                next.onDeviceSettings(device, config)

                count++
            }
            Log.d(
                AppLog.LogTag.tag(),
                "onToggleUnitChanged. Listener size for address " + (device?.address) + " , is: " + count
            )
        }
    }

    /**
     * Same per-address dispatch, with preset and message passed through as received.
     */
    override fun onDeviceError(device: BluetoothDevice?, preset: Int, message: ConfigMessage?) {
        val listeners = mapListeners[device?.address]?.iterator() ?: return
        if (listeners.hasNext()) {
            var count = 0
            while (listeners.hasNext()) {
                val next = listeners.next()

                next.onDeviceError(device, preset, message)

                count++
            }
            Log.d(
                AppLog.LogTag.tag(),
                "onEqualiserConfigChanged. Listener size for address " + (device?.address) + " , is: " + count
            )
        }
    }

    override fun onDeviceResponse(device: BluetoothDevice?, result: ConfigItem?) {
        val listeners = mapListeners[device?.address]?.iterator() ?: return
        if (listeners.hasNext()) {
            var count = 0
            while (listeners.hasNext()) {
                val next = listeners.next()

                next.onDeviceResponse(device, result)

                count++
            }
            Log.d(
                AppLog.LogTag.tag(),
                "onConfigChanged. Listener size for address " + (device?.address) + " , is: " + count
            )
        }
    }
}
