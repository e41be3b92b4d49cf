/*
 * Applies a cached-firmware check result to the service by storing any upgrade data in its
 * per-device cache and then sending two state notifications. A failure sends CHECK_FAIL with code
 * 602, then DOWNLOAD_FAIL. Any other outcome sends CHECKED, then DOWNLOADED with the same result
 * Bundle, whether or not an upgrade is available.
 */
package com.motorola.motobuds.firmware

import android.os.Bundle
import app.firmware.FirmwareDevice

internal suspend fun publishCachedFirmwareResult(
    service: MotoBudsFirmwareService,
    device: FirmwareDevice,
    upgradeData: FirmwareUpgradeData?,
    isDownloadedFailed: Boolean,
    upgradeAvailable: Boolean,
    result: Bundle
) {
    // A null upgradeData leaves any earlier cache entry for the device in place.
    if (upgradeData != null) {
        service.upgradeDataCache[device] = upgradeData
    }
    // Failure takes priority over upgradeAvailable, so a failed check never reports CHECKED.
    if (isDownloadedFailed) {
        service.notifyState(device, MotoBudsFirmwareService.UpdateState.CHECK_FAIL, 602)
        service.notifyState(device, MotoBudsFirmwareService.UpdateState.DOWNLOAD_FAIL, null)
    } else if (upgradeAvailable) {
        service.notifyState(device, MotoBudsFirmwareService.UpdateState.CHECKED, result)
        service.notifyState(device, MotoBudsFirmwareService.UpdateState.DOWNLOADED, result)
    } else {
        service.notifyState(device, MotoBudsFirmwareService.UpdateState.CHECKED, result)
        service.notifyState(device, MotoBudsFirmwareService.UpdateState.DOWNLOADED, result)
    }
}
