package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import config.SwitchConfig

class ConfigStateUpdateCoroutine(
    private val model: BudsDetailedInfoViewModel,
    private val device: BluetoothDevice,
    private val command: SwitchConfig
) {
    fun run() {
        val entity = model.getBudsDatabaseManager().getBudsEntity(device.address)
        if (entity != null) {
            // Bass enhancement is posted and persisted from the state; the FMD flag
            // comes from the level.
            model.bassEnhancementLiveData.postValue(command.state == 1)
            model.fmdLiveData.postValue(command.level == 1)
            entity.bassEnhancement = command.state
            model.getBudsDatabaseManager().saveEntity(entity)
        }
    }
}
