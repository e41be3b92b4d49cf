/*
 * Listens for BLE advertisements whose manufacturer-specific data sits under id 8, and keeps a set
 * of earbud beacons keyed by the MAC address carried inside that data. The scan callback parses
 * each record, builds device details, and merges join (0xF1) and finish (0xF2) frames into the
 * stored beacon. setConnecting can flag a beacon as connecting until a changed salt or an accepted
 * finish frame clears the flag. A self-rescheduling prune task drops devices that have not been
 * seen for five seconds. Each change reaches registered listeners on the main thread as a list of
 * copies.
 */
package app.cylazo

import android.content.pm.PackageManager
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.data.BTDeviceDetails
import app.model.BudModel

class BeaconScanner(private val context: Context) {
    companion object {
        val TAG = AppLog.tag()
    }

    val bluetoothManager by lazy {
        context.getSystemService(BluetoothManager::class.java)!!
    }
    /**
     * Must be assigned before startScan, stopScan or any scan result arrives, since each of them
     * reads it and an unassigned lateinit property throws.
     */
    lateinit var mBluetoothUtils: BluetoothUtils

    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            val scanRecord = result?.scanRecord ?: return
            val data = scanRecord.getManufacturerSpecificData(8) ?: return
            Log.d(TAG, "manufacturer data is " + BudsRegistry.bytesToHex(data))
            try {
                // Layout read below: byte 4 is the capability, bytes 5 to 10 are the MAC, and
                // bytes from 11 carry the frame payload; anything shorter than 11 bytes is dropped
                // silently.
                if (data.size < 11) return
                val macBytes = data.copyOfRange(5, 11)
                // Each byte becomes two uppercase hex digits, so the bytes 0x0A, 0xB1, ... give
                // "0A:B1:...", the same form used as the key in lastSeen.
                val mac = macBytes.joinToString(":") { "%02X".format(it) }
                // The timestamp is refreshed before the model check, so frames rejected further
                // down still count as seen for pruning.
                lastSeen[mac] = System.currentTimeMillis()
                val deviceDetail = buildDetails(mBluetoothUtils.findDevice(mac), BudsRegistry.bytesToHex(data))
                val capability = data[4]
                if (!BudModel.supportedModelIds.contains(deviceDetail.modelId)){
                    Log.e(TAG, "Unknown Moto Buds model" )
                    return
                }
                val beaconData = when (capability.toInt()) {
                    // 0xF1: join beacon carrying a salt
                    -15 -> {
                        // A join frame needs ten salt bytes (11 to 20); if it is shorter,
                        // beaconData stays null and any stored entry keeps its previous capability
                        // and data.
                        val salt = if (data.size < 21) null else data.copyOfRange(11, 21)
                        salt?.let { CylaZoBudBeacon(deviceDetail, capability, it, isConnecting = false, originalBeacon = Pair(capability, salt)) }
                    }
                    // 0xF2: finish frame carrying the broadcast id
                    -14 -> {
                        // Only three seed bytes (11 to 13) are taken; they are decoded by
                        // broadcastIdOf and compared with mBroadcastId.
                        val seed = if (data.size < 14 ||  data[4].toInt() != -14) null else byteArrayOf(data[11], data[12], data[13]);
                        val existingDevice = devices.firstOrNull { it.deviceDetails.macAddress.equals(mac, true) }
                        val updatedBeacon = seed?.let { existingDevice?.copy(deviceDetails = deviceDetail, originalBeacon = Pair(capability, it)) }
                        // On a match the seed becomes the new beacon. On a mismatch a known MAC is
                        // replaced by a copy with fresh details and the foreign seed, an unknown
                        // MAC is not added, and the method returns before the merge below.
                        seed?.let { ansSeed ->
                            if (broadcastIdOf(ansSeed) == mBroadcastId) {
                                CylaZoBudBeacon(deviceDetail, capability,  ansSeed , isConnecting = false, originalBeacon = Pair(capability, ansSeed))
                            } else {
                                Log.w(TAG, "Ignoring F2 for foreign broadcastId=${broadcastIdOf(ansSeed)}")
                                existingDevice?.let { devices.remove(it) }
                                updatedBeacon?.let { devices.add(it) }
                                notifyDevices()
                                return
                            }
                        }

                    }
                    else -> null
                }
                // The lookup ignores case, so a stored address that differs only in letter case
                // still matches.
                val existing = devices.firstOrNull { it.deviceDetails.macAddress.equals(mac, true) }
                Log.d(TAG, "found beacon device -15 join -14 finish $beaconData existing isConnecting${existing?.isConnecting}")
                if (existing == null) {
                    beaconData?.let { devices.add(it) }
                    Log.d(TAG, "Added device $deviceDetail")
                    notifyDevices()
                    return
                }
                val oldBytes = existing.data;
                // The connecting flag clears when a join frame brings a different salt, e.g.
                // stored salt 01..0A against a new 01..0B; resending the same salt keeps it.
                val saltChanged = beaconData != null && beaconData.capability == (-15).toByte() && !oldBytes.contentEquals(beaconData.data)
                val finishhh = beaconData != null && beaconData.capability == (-14).toByte()
                Log.d(TAG, "shoulStopiSConnecting due to saltChanged $saltChanged isFinishFrame $finishhh")
                val shouldStopConnecting = saltChanged || finishhh
                // Fields missing from this frame (beaconData null) fall back to the stored beacon,
                // so an unknown capability only refreshes deviceDetails.
                val merged = CylaZoBudBeacon(
                    deviceDetails = deviceDetail,
                    capability = beaconData?.capability ?: existing.capability,
                    data = beaconData?.data ?: oldBytes,
                    isConnecting = if (shouldStopConnecting) false else existing.isConnecting,
                    originalBeacon = beaconData?.originalBeacon ?: existing.originalBeacon
                )
                // The entry is removed and a new one added rather than changed in place, because
                // it lives in a HashSet.
                devices.remove(existing)
                devices.add(merged)
                notifyDevices()
            } catch (e: IndexOutOfBoundsException) {
                Log.e(TAG, "length was less than need " + BudsRegistry.bytesToHex(data) + " ", e)
            }
        }
    }

    private fun notifyDevices() {
        Log.d(TAG, "notifyDevices: $devices")
        // Listeners get copies with cloned byte arrays, so later edits to the stored beacons do
        // not show up in a list that has already been delivered.
        val nextList = ArrayList<CylaZoBudBeacon>(devices.size).apply {
            for (d in devices) add(d.copy(data = d.data.clone()))
        }


        mainHandler.post { listeners.forEach { it.onDevicesChanged(nextList) } }
    }


    // Little-endian 24-bit broadcast id from the first three bytes
    private fun broadcastIdOf(seed: ByteArray): Int? {
        if (seed.size < 3) return null
        val b0 = seed[0].toInt() and 0xFF
        val b1 = seed[1].toInt() and 0xFF
        val b2 = seed[2].toInt() and 0xFF
        // For example, the bytes 01 02 03 give 0x030201, which is 197121.
        return b0 or (b1 shl 8) or (b2 shl 16)
    }

    interface DeviceListCallback {
        fun onDevicesChanged(devices: List<CylaZoBudBeacon>)
    }
    /**
     * Stays -1 until setBroadcastId or startScan sets it; finish frames are only accepted when
     * their decoded id equals this value.
     */
    var mBroadcastId: Int  = -1
    var scanRunning = false
    val devices = HashSet<CylaZoBudBeacon>()
    val listeners = HashSet<DeviceListCallback>()
    fun registerCallBack(listener: DeviceListCallback) {
        listeners.add(listener)
    }

    fun unRegisterCallBack(listener: DeviceListCallback) {
        listeners.remove(listener)
    }

    /** Marks the beacon of these earbuds as connecting (or not) until their next beacon says otherwise. */
    fun setConnecting(macAddress: String, connecting: Boolean) {
        val existing = devices.firstOrNull { it.deviceDetails.macAddress.equals(macAddress, true) } ?: return
        devices.remove(existing)
        devices.add(existing.copy(isConnecting = connecting))
        notifyDevices()
    }

    /**
     * Changes which finish frames count as matching from the next scan result on, without
     * restarting the scan.
     */
    fun setBroadcastId(broadcastId: Int) {
        mBroadcastId = broadcastId
    }

    /**
     * Returns without doing anything when the adapter is off, when BLUETOOTH_SCAN is not granted,
     * or when scanRunning is already true; otherwise it stores broadcastId and queues the scan
     * task and the prune loop on the main looper.
     */
    fun startScan(broadcastId: Int) {
        val bluetoothEnabled = mBluetoothUtils.manager.adapter.isEnabled
        if (!bluetoothEnabled) {
            Log.d(TAG, "scanBluetoothDevices: adapter is off")
            return
        }
        if (ContextCompat.checkSelfPermission(
                context,
                "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED) {
            if (this.scanRunning) {
                Log.d(TAG, "scanBluetoothDevices: scan already running")
                return
            }
            Log.d(TAG, "scanBluetoothDevices: ")
            mBroadcastId = broadcastId
            val scanSettings =  ScanSettings.Builder()
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                .build()
            val filters = ArrayList<android.bluetooth.le.ScanFilter>()
            filters.add(android.bluetooth.le.ScanFilter.Builder()
                .setManufacturerData(
                    8,
                    ByteArray(0)
                )
                .build())
            mainHandler.post(ScanTaskRunnable(this, 0))
            mainHandler.post(pruneRunnable)
        } else {
            Log.d(TAG, "scanBluetoothDevices: scan permission denied")
        }
    }

    fun stopScan() {
        Log.d(TAG, "stopScanBluetoothDevices: ")
        if (!mBluetoothUtils.manager.adapter.isEnabled) {
            Log.d(TAG, "scanBluetoothDevices: adapter is off")
            return
        }
        if (ContextCompat.checkSelfPermission(
                context,
                "android.permission.BLUETOOTH_SCAN") == PackageManager.PERMISSION_GRANTED) {
            // Stopping runs on the main handler, so it is queued after any scan task that has
            // already been posted.
            mainHandler.post { bluetoothManager.adapter.bluetoothLeScanner?.stopScan(scanCallback); scanRunning = false }
            // Cancels the pending prune run; the devices and lastSeen entries already stored are
            // kept.
            mainHandler.removeCallbacks(pruneRunnable)
        } else {
            Log.d(TAG, "stopScanBluetoothDevices: scan permission denied")
        }
    }

    private val pruneRunnable = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            val iter = lastSeen.entries.iterator()
            var changed = false
            while (iter.hasNext()) {
                val entry = iter.next()
                val mac = entry.key
                val lastSeenTime = entry.value
                // Entries older than 5000 ms are removed: one last seen at t=1000 is removed by a
                // run at t=6500, because 5500 > 5000.
                if (now - lastSeenTime > staleTimeoutMs) {
                    iter.remove()
                    // Remove the corresponding device object if present
                    val removed = devices.removeAll { it.deviceDetails.macAddress == mac }
                    if (removed) changed = true
                }
            }

            if (changed) {
                notifyDevices()
            }

            // Schedule next check
            mainHandler.postDelayed(this, staleTimeoutMs.toLong())
        }
    }
    /**
     * Maps each MAC string to the wall-clock time of its last accepted frame; the prune loop reads
     * it.
     */
    private val lastSeen = LinkedHashMap<String, Long>()
    private val staleTimeoutMs = 5000

    private fun buildDetails(it: BluetoothDevice, hexString: String): BTDeviceDetails {
        // The first three bytes are written in decimal, so hex "170A05" gives "XT" + 23 + 10 + "-"
        // + 5 = "XT2310-5"; byte 3 gives the firmware version.
        val modelId =
            "XT" + hexString.substring(0, 2).toLong(16) + hexString.substring(2, 4).toLong(16) + "-" + hexString.substring(4, 6).toLong(16)
        val firmwareVersion = hexString.substring(6, 8).toLong(16).toString()
        // With BLUETOOTH_CONNECT granted, the device alias is used first, then its name, then the
        // registry name; without that permission the name is an empty string.
        val name = if (ContextCompat.checkSelfPermission(
                context,
                "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) BudsRegistry.nameFor(context, modelId, firmwareVersion).let { defaultName -> it.getAlias() ?: it.getName() ?: defaultName }  else {
            Log.e(TAG, "Requires Bluetooth Connect permission")
            ""
        }
        return BTDeviceDetails(it, name, it.address, modelId, firmwareVersion)
    }
}
