/*
 * Posts volume boost as on when level equals 1 and stores the raw level on the device's entity; if
 * no entity is found for the address, nothing changes.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import config.SwitchConfig

class ConfigSwitchUpdateCoroutine(
    private val model: BudsDetailedInfoViewModel,
    private val device: BluetoothDevice,
    private val command: SwitchConfig
) {
    fun run() {
        val entity = model.getBudsDatabaseManager().getBudsEntity(device.address)
        if (entity != null) {
            model.volumeBoostLiveData.postValue(command.level == 1)
            entity.volumeBoost = command.level
            model.getBudsDatabaseManager().saveEntity(entity)
        }
    }
}
