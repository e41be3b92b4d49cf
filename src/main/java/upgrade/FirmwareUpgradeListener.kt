/*
 * Declares the callbacks through which one device's firmware flow reaches a screen. They cover the
 * check (start, then an answer or a failure code), readiness of the downloaded image, and the
 * install (start, progress, an error value, completion, or a stop with a success flag), plus
 * changes of the transfer link. Every call carries the device, so one listener can tell devices
 * apart.
 */
package upgrade

import app.firmware.FirmwareDevice
import com.motorola.motobuds.firmware.FirmwareUpgradeData

/** The earbuds a firmware event is about. */
typealias UpgradeDevice = FirmwareDevice

/**
 * What FirmwareManager tells a screen about one device's firmware: the check, the download and the
 * install to the earbuds.
 */
interface FirmwareUpgradeListener {
    fun onCheckStart(device: UpgradeDevice)

    /** The check's answer: the newest firmware found (null when none) and whether it is newer. */
    fun onUpdateAvailable(device: UpgradeDevice, data: FirmwareUpgradeData?, updateAvailable: Boolean)

    fun onCheckFail(device: UpgradeDevice, errorType: Int)

    /** The firmware is downloaded and checked: the earbuds can take it. */
    fun onDeviceReady(device: UpgradeDevice)

    fun onUpgradeStart(device: UpgradeDevice)

    fun onUpgradeProgress(device: UpgradeDevice, progress: Int)

    fun onUpgradeError(device: UpgradeDevice, value: Int)

    fun onUpgradeComplete(device: UpgradeDevice)

    fun onUpgradeStopped(device: UpgradeDevice, success: Boolean)

    /** The earbuds' link for the transfer came up (true) or went (false). */
    fun onConnectionStateChanged(device: UpgradeDevice, enabled: Boolean)
}
