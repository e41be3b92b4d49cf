/*
 * Adapts FirmwareUpgradeListener to the seven methods below. Every upgrade event is forwarded by a
 * default method, so implementers write only the new names.
 */
package ota

import app.firmware.FirmwareDevice
import upgrade.FirmwareUpgradeListener

/**
 * FirmwareManager's listener under the names the out-of-box check screen gives its events.
 */
interface FirmwareListener : FirmwareUpgradeListener {
    fun onCheckStarted(device: FirmwareDevice)

    fun onUpgradeStarted(device: FirmwareDevice)

    fun onProgressChanged(device: FirmwareDevice, progress: Int)

    fun onUpgradeCompleted(device: FirmwareDevice, progress: Boolean)

    fun onUpgradeCancelled(device: FirmwareDevice)

    fun onDeviceRebooting(device: FirmwareDevice)

    fun onAvailabilityChanged(device: FirmwareDevice, isAvailable: Boolean)

    /**
     * Each override renames the event and nothing more; none of them filters or reorders calls.
     */
    override fun onCheckStart(device: FirmwareDevice) = onCheckStarted(device)

    override fun onUpgradeStart(device: FirmwareDevice) = onUpgradeStarted(device)

    override fun onUpgradeProgress(device: FirmwareDevice, progress: Int) = onProgressChanged(device, progress)

    /**
     * A completed upgrade always reports true.
     */
    override fun onUpgradeComplete(device: FirmwareDevice) = onUpgradeCompleted(device, true)

    /**
     * Any stop becomes a cancel, whatever success says.
     */
    override fun onUpgradeStopped(device: FirmwareDevice, success: Boolean) = onUpgradeCancelled(device)

    /**
     * A ready device is reported through onDeviceRebooting.
     */
    override fun onDeviceReady(device: FirmwareDevice) = onDeviceRebooting(device)

    override fun onConnectionStateChanged(device: FirmwareDevice, enabled: Boolean) =
        onAvailabilityChanged(device, enabled)
}
