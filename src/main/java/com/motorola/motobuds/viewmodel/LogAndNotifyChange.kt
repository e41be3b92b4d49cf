/*
 * Mirrors an AncModeCommand value into the device's stored leAudio field and its live data, and
 * does nothing when no stored entity exists for the address.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import command.AncModeCommand
import app.device.ConvertUtils

suspend fun BudsDetailedInfoViewModel.LogAndNotifyChange(
    device: BluetoothDevice,
    ancModeCommand: AncModeCommand
) {
    val budsEntity = budsDatabaseManager.getBudsEntity(device.address)
    budsEntity?.let {
        ConvertUtils.logWithInt("Le audio Config onChange ", ancModeCommand.value, BudsDetailedInfoViewModel.TAG)
        // Only a value of 1 reads as true, while the raw integer is saved below.
        leAudioLiveData.value = ancModeCommand.value == 1
        it.leAudio = ancModeCommand.value
        budsDatabaseManager.saveEntity(it)
    }
}
