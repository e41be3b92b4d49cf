/*
 * Copies dualConnection from the given DeviceInfo into the device's stored entity and saves it,
 * skipping devices with no stored entity.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import model.DeviceInfo

suspend fun BudsDetailedInfoViewModel.UpdateDualConnection(device: BluetoothDevice, info: DeviceInfo) {
    val budsEntity = budsDatabaseManager.getBudsEntity(device.address)
    budsEntity?.let {
        it.dualConnection = info.dualConnection
        budsDatabaseManager.saveEntity(it)
    }
}
