/*
 * Saves the in-ear state from a BudsStatus to the device entity, then sets inEarLiveData to true
 * only when that state equals 1.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import command.BudsStatus

suspend fun BudsDetailedInfoViewModel.UpdateLevelAndNotify(
    device: BluetoothDevice,
    budsStatus: BudsStatus
) {
    budsDatabaseManager.getBudsEntity(device.address)?.let {
        it.inEarConfig = budsStatus.inEarState
        budsDatabaseManager.saveEntity(it)
        inEarLiveData.value = if (budsStatus.inEarState == 1) true else false
    }
}
