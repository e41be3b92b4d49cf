/*
 * Decides whether a device's firmware check goes to the OTA library or is answered from stored
 * state. The device's stored firmware entity gates the library check by its lastChecked time and
 * the update mode. When the check is blocked, the download state is reported from the stored
 * latest version code, and the device check resumes on the main dispatcher.
 */
package com.motorola.motobuds.firmware

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.firmware.FirmwareDevice

internal suspend fun checkAndDownloadOtaCoroutine(
    service: MotoBudsFirmwareService,
    firmwareDevice: FirmwareDevice,
    mode: FirmwareManager.FirmwareUpdateMode
) {
    // No stored entity gives null, and "?: true" turns that into true, so a device never recorded
    // gets a library check.
    val canCheckNextFirmware = service.budsDatabaseManager.budsRepository.budsDao.getFirmwareEntity(firmwareDevice.bluetoothDevice.address)?.let {
        val diff = System.currentTimeMillis() - it.lastChecked
        // convert truncates toward zero, so 36 hours gives 1 day and 23 hours gives 0.
        val timeElapsed = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        Log.d(MotoBudsFirmwareService.logTag, "canCheckNextFirmware: time elapsed: $timeElapsed days")
        // A check goes through when none was recorded (lastChecked of 0 or less), when the user
        // asked for it, or after at least one whole day. With 23 hours elapsed, only USER mode
        // passes.
        it.lastChecked <= 0 || (mode == FirmwareManager.FirmwareUpdateMode.USER || timeElapsed >= 1)
    } ?: true
    Log.d(
        MotoBudsFirmwareService.logTag,
        "canCheckNextFirmwareFromLib: " + "firmwareDevice: $firmwareDevice, type: $mode, retValue: $canCheckNextFirmware"
    )

    if (canCheckNextFirmware) {
        service.checkFromLib(firmwareDevice, mode)
        Log.d(MotoBudsFirmwareService.logTag, "checkAndDownloadOTAInternal: Check from ota lib")
    } else {
        MotoBudsFirmwareService.notifyDownloadState(
            service, service, firmwareDevice,
            MotoBudsFirmwareService.getLatestVersionCode(service, firmwareDevice)
        )
        withContext(Dispatchers.Main) {
            firmwareCheckResume(
                service,
                firmwareDevice
            )
        }
        Log.d(MotoBudsFirmwareService.logTag, "checkAndDownloadOTAInternal: Check from cache")
    }

}
