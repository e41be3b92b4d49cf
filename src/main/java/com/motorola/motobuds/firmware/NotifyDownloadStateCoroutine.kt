/*
 * Passes a device's upgrade data to the service's updateDownloadState with the flag set to false.
 */
package com.motorola.motobuds.firmware

import app.firmware.FirmwareDevice

internal suspend fun notifyDownloadStateCoroutine(
    service: MotoBudsFirmwareService,
    firmwareDevice: FirmwareDevice,
    data: FirmwareUpgradeData
) {
    service.updateDownloadState(firmwareDevice, data, false)
}
