/*
 * Records on the device's stored firmware entity that an update finished. It stamps lastUpdated,
 * resets lastChecked and copies the version from the service's upgrade data before saving. A
 * device with no stored entity is left untouched.
 */
package com.motorola.motobuds.firmware

import android.util.Log
import app.firmware.FirmwareDevice

internal suspend fun updateLastUpdatedTimeCoroutine(service: MotoBudsFirmwareService, firmwareDevice: FirmwareDevice) {
    Log.d(MotoBudsFirmwareService.logTag, "updateLastUpdatedTime: firmwareDevice: $firmwareDevice")
    val firmwareDb = service.budsDatabaseManager.budsRepository.budsDao.getFirmwareEntity(firmwareDevice.bluetoothDevice.address)
    if (firmwareDb != null) {
        firmwareDb.lastUpdated = System.currentTimeMillis()
        // A lastChecked of 0 lets the next checkAndDownloadOtaCoroutine call reach the library
        // check without waiting a day.
        firmwareDb.lastChecked = 0L

        service.getUpgradeData(firmwareDevice)?.let {
            // A non-numeric version such as "1.2" stores -1 in newVersion, while newVersionCode
            // keeps the string.
            firmwareDb.newVersion = it.version.toIntOrNull() ?: -1
            firmwareDb.newVersionCode = it.version
        }

        service.budsDatabaseManager.saveEntity(firmwareDb)
    }
}
