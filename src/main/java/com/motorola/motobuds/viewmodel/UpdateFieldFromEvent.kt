/*
 * Stores a command's status as the entity's adaptionStatus and saves it only when an entity exists
 * for the address; no live data changes.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import command.VolumeCommand as AdaptionCommand

suspend fun BudsDetailedInfoViewModel.UpdateFieldFromEvent(
    device: BluetoothDevice,
    adaptionCommand: AdaptionCommand
) {
    val budsEntity = budsDatabaseManager.getBudsEntity(device.address)
    budsEntity?.let {
        it.adaptionStatus = adaptionCommand.status
        budsDatabaseManager.saveEntity(it)
    }
}
