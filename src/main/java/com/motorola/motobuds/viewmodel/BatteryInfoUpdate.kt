package com.motorola.motobuds.viewmodel

import com.motorola.motobuds.database.BatteryDetails
import config.BatteryLevelBlock

class BatteryInfoUpdate(
    private val model: BudsDetailedInfoViewModel, // Reference to ViewModel
    private val info: BatteryLevelBlock, // The specific battery info data block
) {

    /**
     * Stores the latest battery details in the persistent database entity of the current buds.
     */
    fun update() {
        // Serialize the battery details
        val batteryInfo = model.gson.toJson(
            BatteryDetails(
                info.leftLevel,
                info.rightLevel,
                info.caseLevel
            )
        )
        // Update the underlying database entity for the current buds
        val address: String = model.bluetoothDevice.address
        // A missing entity means the buds were never stored; the update is dropped silently and no
        // new entity is created.
        val budsEntity = model.budsDatabaseManager.getBudsEntity(address)
        if (budsEntity != null) {
            // Gson returns a non-null string for a non-null object, so the assertion only guards
            // the platform type.
            budsEntity.batteryInfo = batteryInfo!!
            model.budsDatabaseManager.saveEntity(budsEntity)
        }
    }
}
