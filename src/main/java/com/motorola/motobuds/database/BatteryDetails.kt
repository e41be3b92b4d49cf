/*
 * Holds case and bud battery levels; info counts as available once any level differs from -1.
 */
package com.motorola.motobuds.database

data class BatteryDetails(var caseBattery: Int, var leftBudBattery: Int, var rightBudBattery: Int) {

    fun isInfoAvailable(): Boolean {
        return (caseBattery != -1 || leftBudBattery != -1 || rightBudBattery != -1)
    }
}
