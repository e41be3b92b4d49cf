/*
 * Matches named rows in the scan table against the adapter's bonded devices. It then adds the
 * matches to the manager's connected devices and refreshes its device list. The database reads run
 * on the caller's context, and only that final update switches to Main.
 */
package app.di

import android.bluetooth.BluetoothDevice
import android.util.Log
import com.motorola.motobuds.common.AddressUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashSet

internal class ScanBondedDevicesTask(private val manager: MotoBudsConnectivityManager) {

    suspend fun run() {
        // A null bonded set is treated as empty, so nothing gets added.
        val bondedDevices = manager.bluetoothManager.adapter.bondedDevices ?: emptySet()
        val scanList = manager.budsDatabaseManager.budsRepository.budsDao.getAllDevices()
        // A set holds a bonded device only once here, even when several scan rows match it.
        val bondedDeviceList = HashSet<BluetoothDevice>()
        scanList.forEach { scanEntity ->
            if (!scanEntity.deviceName.isBlank()) {
                // A bonded device matches on either stored address or on its converted address
                val found = bondedDevices.firstOrNull {
                    it.address == scanEntity.advertisementAddress || it.address == scanEntity.publicAddress || AddressUtils.toLeAddress(it.address) == scanEntity.publicAddress
                }
                if (found != null) {
                    Log.d(MotoBudsConnectivityManager.TAG, "checkScanDB: adding: " + found.address)
                    bondedDeviceList.add(found)
                }
            }
        }
        withContext(Dispatchers.Main) {
            manager.connectedDevices.addAll(bondedDeviceList)
            manager.updateBluetoothDeviceList()
        }
    }
}
