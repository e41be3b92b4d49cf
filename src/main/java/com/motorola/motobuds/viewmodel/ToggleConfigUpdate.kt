/*
 * Copies an AncModeCommand value into the stored caseRecording field and its live data, where only
 * 1 reads as true; a missing entity skips both.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import command.AncModeCommand

suspend fun BudsDetailedInfoViewModel.ToggleConfigUpdate(
    device: BluetoothDevice,
    ancModeCommand: AncModeCommand
) {
    val budsEntity = budsDatabaseManager.getBudsEntity(device.address)
    budsEntity?.let {
        caseRecordingLiveData.value = ancModeCommand.value == 1
        it.caseRecording = ancModeCommand.value
        budsDatabaseManager.saveEntity(it)
    }
}
