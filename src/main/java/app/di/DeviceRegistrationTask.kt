/*
 * Saves a scanned buds entity to the database, keeping any non-blank name already stored for the
 * same public address, and records its capability in shared preferences keyed by that address.
 */
package app.di

import android.util.Log
import app.buds.dao.ScanBudsEntity

internal class DeviceRegistrationTask(private val manager: MotoBudsConnectivityManager, private val entity: ScanBudsEntity) {

    fun run() {
        manager.budsDatabaseManager.getDeviceEntity(entity.publicAddress)?.let {
            if (!it.deviceName.isBlank()) {
                entity.deviceName = it.deviceName
            }
        }
        manager.budsDatabaseManager.saveEntity(entity)
        manager.preferencesManager.sharedPreferences.edit().putString(entity.publicAddress, entity.capability).apply()
        Log.d(MotoBudsConnectivityManager.TAG, "updateScannedDatabase: entity: $entity")
    }
}
