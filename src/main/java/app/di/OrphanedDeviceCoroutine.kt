/*
 * Schedules a cleanup job through the manager when the stored buds entity for a device's address
 * has a model with audio sharing enabled.
 */
package app.di

import android.bluetooth.BluetoothDevice
import android.util.Log
import app.bud.features.BudsFeature

internal class OrphanedDeviceCoroutine(private val manager: MotoBudsConnectivityManager, private val device: BluetoothDevice) {

    fun run() {
        val entity = manager.bluetoothUtils.mBudsDatabaseManager.getBudsEntity(device.address)
        Log.d(MotoBudsConnectivityManager.TAG, "buds ${device.address} ${entity?.modelId} bonded ${manager.bluetoothUtils.isDeviceBonded(device)} ")
        // With no stored entity there is nothing to check, but the log above still runs.
        val entityToRemove = entity ?: return
        if (manager.budsFeatureManager.isFeatureEnabled(entityToRemove.modelId, BudsFeature.AUDIO_SHARING, null)) {
            MotoBudsConnectivityManager.scheduleCylaZoCleanup(manager.context)
        }
    }
}
