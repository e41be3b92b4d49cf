/*
 * Identifies earbuds in two ways: from BLE scan advertisements and from the service UUIDs a device
 * reports. The scan callback decodes the manufacturer payload, then stores each new earbud as a
 * ScanBudsEntity through mBudsDatabaseManager on an IO coroutine and posts foundSignal.
 * parseBudsInfo and hasBudsUuid check a device's UUIDs against the list read from the uuids XML
 * resource, through findMatchingUuid. mBudsDatabaseManager is lateinit, so it must be assigned
 * before a storable scan result arrives; otherwise the launched coroutine throws
 * UninitializedPropertyAccessException.
 */
package com.motorola.motobuds.common

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.ParcelUuid
import android.util.Log
import androidx.core.content.PermissionChecker
import androidx.lifecycle.MutableLiveData
import app.buds.dao.BudsDatabaseManager
import app.buds.dao.ScanBudsEntity
import app.cds.CdsUtil.Companion.lazyUnsafe
import com.motorola.motobuds.R
import com.motorola.motobuds.common.DeviceAssets.DeviceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class BluetoothUtils(private val context: Context) {
    lateinit var mBudsDatabaseManager: BudsDatabaseManager
    /**
     * SupervisorJob keeps one failed database write from cancelling the scope, so later scan
     * results can still be saved.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val bluetoothManager =
        context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    private val foundSignal = MutableLiveData<Boolean>()
    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            Log.d(AppLog.LogTag.getCallerTag(), "scan result - $result")
            var budsIdLocal: String? = null;
            var colour: String? = null;
            var capability: String? = null;
            var publicAddress: String? = null;
            // Only the payload stored under manufacturer key 8 is examined; results without a scan
            // record or without that key are ignored.
            result.scanRecord?.manufacturerSpecificData?.let {
                var mydata =
                    it.get(8)
                // Payloads of 4 bytes carry only model and colour. The save step needs capability
                // and publicAddress too, so only 11-byte payloads are ever stored.
                if (mydata != null && (mydata!!.size == 4 || mydata!!.size == 11)) {
                    Log.d(AppLog.LogTag.getCallerTag(), "buds data matches moto buds data length")
                    var budsData = mydata!!.copyOfRange(0, 3)
                    // Kotlin bytes are signed and are concatenated as decimal. For example, bytes
                    // 0x0A, 0x14, 0x03 give "XT1020-3".
                    budsIdLocal = "XT" + budsData[0] + budsData[1] + "-" + budsData[2]
                    var budsBData = mydata!!.copyOfRange(3, 4)
                    colour = "${budsBData[0]}"
                    Log.d(
                        AppLog.LogTag.getCallerTag(),
                        "buds data size is : " + mydata!!.size
                    )
                    if (mydata!!.size > 4) {
                        var budsCData = mydata!!.copyOfRange(4, 5)
                        capability = "${budsCData[0]}"
                        // Bytes 5 through 10 are formatted as uppercase hex pairs joined by
                        // colons. %02X on a Byte prints two digits even for negative values, so
                        // 0xFF gives "FF", and six bytes give a 17-character string like
                        // "A1:B2:C3:D4:E5:F6".
                        var budsDData = mydata!!.copyOfRange(5, 11)
                        val sb = StringBuilder(budsDData.size * 2)
                        var countByte = 0;
                        for (byte in budsDData) {
                            sb.append(String.format("%02X", byte))
                            countByte++
                            if (countByte < budsDData.size) {
                                sb.append(":")
                            }
                        }
                        if (sb.length < 6) {
                            sb.append(
                                String(
                                    CharArray(
                                        6 - sb.length, { _ -> '0' }
                                    )
                                )
                            )
                        }
                        publicAddress = sb.toString()
                    }
                } else {
                    Log.d(
                        AppLog.LogTag.getCallerTag(),
                        "buds data doesn't match moto buds data"
                    )
                }
                Log.d(
                    AppLog.LogTag.getCallerTag(),
                    "model id = $budsIdLocal, colourId = $colour, capability = $capability, public address = $publicAddress"
                )
                // A result is stored only when the model ID, device address, public address,
                // colour and capability are all present.
                if (!budsIdLocal.isNullOrEmpty() && result.device != null) {
                    val address = result.device.address
                    if (!address.isNullOrEmpty() && !publicAddress.isNullOrBlank() && !colour.isNullOrBlank() && !capability.isNullOrBlank()) {
                        scope.launch {
                            // Duplicates are detected by public address, not by advertisement
                            // address. A later result with the same public address and a different
                            // advertisement address is therefore not stored again.
                            val exists = mBudsDatabaseManager.getDeviceEntity(publicAddress) != null
                            if (!exists) {
                                val entity = ScanBudsEntity(
                                    advertisementAddress = result.device.address,
                                    deviceName = result.scanRecord?.deviceName ?: "",
                                    modelId = budsIdLocal,
                                    colourCode = colour,
                                    capability = capability,
                                    publicAddress = publicAddress
                                )
                                Log.d(
                                    AppLog.LogTag.getCallerTag(),
                                    "onScanResult: storing: $entity"
                                )
                                mBudsDatabaseManager.saveEntity(entity)
                                // postValue is used because this runs on an IO thread; LiveData
                                // delivers the value on the main thread.
                                foundSignal.postValue(true)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The tag is computed once, when the companion is initialized, and is shared by the
         * companion's methods, the uuidNames parser and parseBudsInfo's error log.
         */
        private val logTag = AppLog.LogTag.getCallerTag()

        fun isDeviceConnected(device: BluetoothDevice): Boolean {
            try {
                // isConnected is looked up by name through reflection. Any failure is rethrown as
                // IllegalStateException wrapping the cause: a missing method, an invocation error,
                // or a result that is not a Boolean. Callers get an exception rather than false.
                val method = device.javaClass.getMethod("isConnected")
                val isConnected = method.invoke(device) as Boolean
                Log.d(logTag, "isConnected: $device $isConnected")
                return isConnected
            } catch (e: Exception) {
                throw IllegalStateException(e)
            }
        }

        fun isDeviceBonded(device: BluetoothDevice): Boolean {
            Log.d(
                AppLog.LogTag.getCallerTag(),
                "device bonded address ${device.address} " +
                        "isBonded ${device.bondState == BluetoothDevice.BOND_BONDED} " +
                        "current bond state${device.bondState}"
            )
            return device.bondState == BluetoothDevice.BOND_BONDED
        }
    }

    /**
     * Lazily parses the known UUIDs from the `uuids` XML resource.
     */
    @Suppress("DEPRECATION")
    private val uuidNames: List<String> by lazyUnsafe {
        // The value attribute of each uuid start tag is collected in document order; uuid tags
        // without a value attribute are skipped.
        val uuids = mutableListOf<String>()
        try {
            // Parse UUIDs from XML resource
            context.resources.getXml(R.xml.uuids).use { parser ->
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG && parser.name == "uuid") {
                        parser.getAttributeValue(null, "value")?.let {
                            uuids.add(it)
                        }
                    }
                    eventType = parser.next()
                }
            }
        } catch (e: Exception) {
            // On a parse error, the UUIDs read so far are kept, possibly none; with an empty list
            // findMatchingUuid always returns null.
            Log.e(logTag, "Failed to parse UUIDs from XML", e)
        }
        uuids
    }

    /**
     * Searches for a UUID in the list of known UUIDs.
     *
     * First a case-insensitive comparison against the whole UUID string is tried.
     * If no exact match is found, the first 6 characters of each UUID are compared instead.
     *
     * @param uuids An array of uuids to check.
     * @return The found UUID, or null if no match is found.
     */
    fun findMatchingUuid(uuids: Array<ParcelUuid>): String? {
        // First, try for an exact match on the entire UUID string.
        for (uuid in uuids) {
            val uuidAsString = uuid.toString()
            // The exact pass runs over every device UUID before any prefix comparison. An exact
            // match on a later UUID therefore wins over a prefix match on an earlier one.
            if (uuidNames.any { it.equals(uuidAsString, ignoreCase = true) }) {
                return uuidAsString
            }
        }

        // If no exact match, fall back to comparing just the model/color part of the UUID.
        for (uuid in uuids) {
            val uuidAsString = uuid.toString()
            if (uuidAsString.length >= 6) { // Ensure the UUID is long enough
                for (knownUuid in uuidNames) {
                    // The six characters compared are the model bytes that parseBudsInfo decodes,
                    // so a colour byte can differ. For example, device "0a1403c8-…" matches known
                    // "0A1403FF-…", and the device's own string is returned, not the known entry.
                    if (knownUuid.length >= 6 && knownUuid.substring(0, 6).equals(uuidAsString.substring(0, 6), ignoreCase = true)) {
                        return uuidAsString
                    }
                }
            }
        }

        return null
    }

    fun getRemoteDevice2(budsAddress: String): BluetoothDevice {

        // getRemoteDevice throws IllegalArgumentException when the address is not a valid
        // Bluetooth address string.
        return bluetoothManager.adapter.getRemoteDevice(budsAddress)
    }

    /**
     * Parses the BluetoothDevice to extract Model and Color ID.
     *
     * Buds Model parsing:
     * - The first 6 hex characters of the first part of the matching UUID are read as three values.
     * - The buds model name is `XT<first><second>-<third>`.
     *
     * Colour ID parsing:
     * - The next 2 hex characters are used as the colour ID.
     */
    fun parseBudsInfo(bluetoothDevice: BluetoothDevice): ScanBudsEntity {
        // This default is returned unchanged when the permission is missing, the device reports no
        // UUIDs, none of them match, the first group is shorter than 8 characters, or parsing
        // fails. Its addresses, name and capability stay empty even on success.
        var deviceInfo = ScanBudsEntity(
            advertisementAddress = "",
            deviceName = "",
            modelId = DeviceModel.DEFAULT_TWS.modelId,
            colourCode = "",
            capability = "",
            publicAddress = ""
        )
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) return deviceInfo

        val uuids = bluetoothDevice.uuids ?: return deviceInfo

        // Find the matching known UUID.
        val matchingUuidString = findMatchingUuid(uuids) ?: return deviceInfo

        val uuidPrefix = matchingUuidString.split("-").firstOrNull() ?: return deviceInfo
        // Guards the substring calls below, which need eight characters.
        if (uuidPrefix.length < 8) return deviceInfo

        try {
            // Parse Model ID (first 3 bytes / 6 hex chars)
            val xt1 = uuidPrefix.substring(0, 2).toLong(16)
            val xt2 = uuidPrefix.substring(2, 4).toLong(16)
            val xt3 = uuidPrefix.substring(4, 6).toLong(16)
            // Hex is read as unsigned here. For example, prefix "0a1403c8" gives 10, 20 and 3, so
            // the model is "XT1020-3", and colour 0xc8 gives "200".
            val budsId = "XT${xt1}${xt2}-${xt3}"

            // Parse Colour ID (next byte / 2 hex chars)
            val colourIdHex = uuidPrefix.substring(6, 8)
            val colourId = colourIdHex.toLong(16).toString()
            return deviceInfo.copy(
                modelId = budsId,
                colourCode = colourId
            )
        } catch (e: NumberFormatException) {
            Log.e(logTag, "Error parsing model/color ID from UUID: $matchingUuidString", e)
            // UUID prefix is not in the expected format.
            return deviceInfo
        }
    }

    /**
     * Checks whether the given [bluetoothDevice] advertises any of the UUIDs
     * defined in the `uuids` XML list of supported earbuds.
     *
     * @param bluetoothDevice The `BluetoothDevice` object to inspect.
     * @return `true` if the device hosts one of the known UUIDs, `false` otherwise.
     */
    fun hasBudsUuid(bluetoothDevice: BluetoothDevice): Boolean {
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) return false

        return try {
            val uuids = bluetoothDevice.uuids
            // A device reporting no UUIDs counts as not earbuds, and any exception during the
            // check is reported as false rather than thrown.
            uuids?.let { findMatchingUuid(it) != null } ?: false
        } catch (e: Exception) {
            false
        }
    }

    fun areBothBonded(leftAddress: String, rightAddress: String): Boolean {
        // The check stops at the left device: the right address is never resolved if the left one
        // is not bonded. An invalid address throws from getRemoteDevice2.
        return (isDeviceBonded(getRemoteDevice2(leftAddress)) &&
                isDeviceBonded(getRemoteDevice2(rightAddress)))
    }

    // The callers' names for the lookups above.
    val manager: BluetoothManager get() = bluetoothManager
    fun getDevice(address: String): BluetoothDevice = getRemoteDevice2(address)
    fun getRemoteDevice(address: String): BluetoothDevice = getRemoteDevice2(address)
    fun getBluetoothDevice(address: String): BluetoothDevice = getRemoteDevice2(address)
    fun findDevice(address: String): BluetoothDevice = getRemoteDevice2(address)
    fun arePaired(leftAddress: String, rightAddress: String) = areBothBonded(leftAddress, rightAddress)
    fun isBudsDevice(device: BluetoothDevice) = hasBudsUuid(device)
    fun isValid(device: BluetoothDevice) = hasBudsUuid(device)
    fun isBonded(device: BluetoothDevice) = Companion.isDeviceBonded(device)
    /**
     * The Companion qualifier is required here. Unqualified, the call inside the class would
     * resolve to this member and call itself forever.
     */
    fun isDeviceBonded(device: BluetoothDevice) = Companion.isDeviceBonded(device)
    fun isDeviceConnected(device: BluetoothDevice) = Companion.isDeviceConnected(device)
    fun getBudsEntity(device: BluetoothDevice) = parseBudsInfo(device)
    fun getModelInfo(device: BluetoothDevice) = parseBudsInfo(device)
}
