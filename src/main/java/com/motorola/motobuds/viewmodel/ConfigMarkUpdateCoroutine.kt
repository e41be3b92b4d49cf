/*
 * Looks up the stored buds entity by Bluetooth address, sets its adaptionStatus to 1 and saves it;
 * nothing happens when no entity exists.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice

class ConfigMarkUpdateCoroutine(
    private val model: BudsDetailedInfoViewModel,
    private val device: BluetoothDevice
) {
    fun run() {
        val entity = model.getBudsDatabaseManager().getBudsEntity(device.address)
        if (entity != null) {
            entity.adaptionStatus = 1
            model.getBudsDatabaseManager().saveEntity(entity)
        }
    }
}
