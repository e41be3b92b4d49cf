/*
 * Prunes the scan table against the adapter's bonded devices. A scanned entity is removed when no
 * bonded device matches its advertisement address, or when its public and advertisement addresses
 * differ. Its buds and device rows, keyed by public address, are removed with it. Nothing is
 * deleted when the bonded set is null or Bluetooth is off.
 */
package app.di

import android.util.Log
import com.motorola.motobuds.common.AddressUtils

internal class UpdateDatabaseTask(private val manager: MotoBudsConnectivityManager) {

    fun run() {
        val scannedDevices = manager.budsDatabaseManager.budsRepository.budsDao.getAllDevices()
        val bondedDevices = manager.bluetoothManager.adapter.bondedDevices
        if (bondedDevices != null && manager.bluetoothManager.adapter.isEnabled) {
            scannedDevices.forEach { entity ->
                val isBonded = bondedDevices.firstOrNull {
                    AddressUtils.toLeAddress(it.address) == entity.advertisementAddress || it.address == entity.advertisementAddress
                } != null
                // For example, a public address A with an advertisement address B gives true, so
                // the entity is deleted even when a bonded device matches B.
                val isMacChanged = entity.publicAddress != entity.advertisementAddress
                Log.d(MotoBudsConnectivityManager.TAG, "is bonded for $entity and bonded device $bondedDevices isMac $isMacChanged is bond $isBonded")
                if (!isBonded || isMacChanged) {
                    Log.d(MotoBudsConnectivityManager.TAG, "updateScannedDatabase: deleting: $entity")
                    val dao = manager.budsDatabaseManager.budsRepository.budsDao
                    dao.deleteScanBud(entity)
                    dao.deleteBudsEntity(entity.publicAddress)
                    dao.deleteDeviceEntity(entity.publicAddress)
                }
            }
        } else {
            Log.d(MotoBudsConnectivityManager.TAG, "updateScannedDatabase: BondedDevices null or Bluetooth IsEnabled : ${manager.bluetoothManager.adapter.isEnabled}")
        }
    }
}
