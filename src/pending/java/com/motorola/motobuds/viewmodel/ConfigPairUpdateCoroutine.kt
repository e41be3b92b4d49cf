/*
 * With a stored entity for the device, posts crystal talk as value == 1 and its switch as type ==
 * 1, and persists only value; without an entity nothing is posted.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import config.PairConfig

class ConfigPairUpdateCoroutine(
    private val model: BudsDetailedInfoViewModel,
    private val device: BluetoothDevice,
    private val command: PairConfig
) {
    fun run() {
        val entity = model.getBudsDatabaseManager().getBudsEntity(device.address)
        if (entity != null) {
            model.crystalTalkLiveData.postValue(command.value == 1)
            model.crystalTalkSwitchLiveData.postValue(command.type == 1)
            entity.crystalTalkConfig = command.value
            model.getBudsDatabaseManager().saveEntity(entity)
        }
    }
}
