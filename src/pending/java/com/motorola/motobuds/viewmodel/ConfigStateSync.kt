/*
 * Publishes the ModeCommand to ancCommandLiveData, then stores a collapsed mode through the DAO
 * for the device address, with no entity lookup.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import command.ModeCommand

suspend fun BudsDetailedInfoViewModel.ConfigStateSync(
    ancModeCommand: ModeCommand,
    device: BluetoothDevice
) {
    this.ancCommandLiveData.value = ancModeCommand
    // Only mode 1 stays 1, and any other value, such as 2, becomes 0.
    val mode = if (ancModeCommand.mode == 1) {
        1
    } else {
        0
    }
    budsDatabaseManager.budsRepository.dao.setLeAudioMode(device.address, mode)
}
