/*
 * Saves an FmdCommand value as the hiRes field of the device's entity, and changes nothing when no
 * stored entity exists.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import command.FmdCommand

suspend fun BudsDetailedInfoViewModel.UpdateStoredValue(
    device: BluetoothDevice,
    fmdCommand: FmdCommand
) {
    val budsEntity = budsDatabaseManager.getBudsEntity(device.address)
    budsEntity?.let {
        it.hiRes = fmdCommand.value
        budsDatabaseManager.saveEntity(it)
    }
}
