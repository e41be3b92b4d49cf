/*
 * Resumes a device's firmware check by calling the service's checkDevice with the flag set to
 * true.
 */
package com.motorola.motobuds.firmware

import app.firmware.FirmwareDevice

internal suspend fun firmwareCheckResume(service: MotoBudsFirmwareService, firmwareDevice: FirmwareDevice) {
    service.checkDevice(firmwareDevice, true)
}
