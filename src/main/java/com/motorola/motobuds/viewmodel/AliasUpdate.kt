package com.motorola.motobuds.viewmodel

import info.DeviceNameBlock

/**
 * A utility class responsible for updating the alias (custom name) of the connected buds.
 *
 * @param model The ViewModel of the detailed screen, providing access to devices, data, and LiveData.
 * @param info The info-changed data whose value is posted once the name has been stored.
 */
class AliasUpdate(private val model: BudsDetailedInfoViewModel, private val info: DeviceNameBlock) {
    /**
     * Orchestrates the logic for updating the buds' alias in the database. The alias is only updated
     * if the current stored name is blank, preventing overwrites of existing custom names.
     */
    fun update() {
        // Gets the current alias from the Bluetooth device object, defaulting to an empty string if null.
        var btname: String? = model.bluetoothDevice.alias
        // A null alias is treated as blank so the fallback to the device name below applies.
        if (btname == null) {
            btname = ""
        }

        // If the alias is blank, use the main Bluetooth device name instead.
        if (btname.isBlank()) {
            // The device name is used only when the alias is empty or whitespace; it may itself be
            // null, which again becomes an empty string.
            btname = model.bluetoothDevice.name
            if (btname == null) {
                btname = ""
            }
        }

        // Gets the buds entity from the persistent database layer using the unique Bluetooth address.
        val address: String = model.bluetoothDevice.address
        // The lookup happens even when the fallback name is empty, so a blank name can be written
        // and later overwritten.
        val budsEntity = model.budsDatabaseManager.getBudsEntity(address)

        // Checks if the entity exists AND the user hasn't already set a custom name.
        if (budsEntity != null && budsEntity.personalizedName.isBlank()) {
            // Update the entity's personalized name with the Bluetooth device name.
            budsEntity.personalizedName = btname
            // Save the updated entity to the database.
            model.budsDatabaseManager.saveEntity(budsEntity)
            // Notify any observers (e.g., in the UI) that the alias has been updated.
            model.aliasLiveData.postValue(info.name)
        }
    }
}
