/*
 * When a buds entity exists, posts the volume flag from value and the auto-volume flag from level,
 * then saves level as the entity's autoVolume.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import config.LevelConfig

class ConfigLevelUpdateCoroutine(
    private val model: BudsDetailedInfoViewModel,
    private val device: BluetoothDevice,
    private val command: LevelConfig
) {
    fun run() {
        val entity = model.getBudsDatabaseManager().getBudsEntity(device.address)
        if (entity != null) {
            val volEnabled = when (command.kind) {
                0 -> command.value == 1
                else -> command.value == 1
            }
            model.volumeLiveData.postValue(volEnabled)
            // Level 1 posts true; any other level posts false but is still stored as is.
            model.autoVolumeLiveData.postValue(command.level == 1)
            entity.autoVolume = command.level
            model.getBudsDatabaseManager().saveEntity(entity)
        }
    }
}
