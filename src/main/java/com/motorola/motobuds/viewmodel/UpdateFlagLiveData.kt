/*
 * Copies a SpatialAudioCommand value into the stored gamingMode field and gamingModeLiveData,
 * where only 1 reads as true; a missing entity skips both.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import command.SpatialAudioCommand

suspend fun BudsDetailedInfoViewModel.UpdateFlagLiveData(
    device: BluetoothDevice,
    spatialAudioCommand: SpatialAudioCommand
) {
    val budsEntity = budsDatabaseManager.getBudsEntity(device.address)
    budsEntity?.let {
        gamingModeLiveData.value = spatialAudioCommand.value == 1
        it.gamingMode = spatialAudioCommand.value
        budsDatabaseManager.saveEntity(it)
    }
}
