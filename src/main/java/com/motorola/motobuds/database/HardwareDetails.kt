/*
 * Holds a device's model, serial numbers for each bud and the case, firmware and hardware
 * versions, and a colour code. isEmpty reports whether all of the text fields are missing.
 */
package com.motorola.motobuds.database

data class HardwareDetails(var modelId: String?, var leftSerialNum: String?, var rightSerialNum: String?, var caseSerialNum: String?, var fwVersion: String?, var hwVersion: String?, var colour: Int) {

    fun isEmpty(): Boolean {
        // Local copies so the null checks smart-cast the mutable properties
        val modelId = this.modelId
        val leftSerialNum = this.leftSerialNum
        val rightSerialNum = this.rightSerialNum
        val caseSerialNum = this.caseSerialNum
        val fwVersion = this.fwVersion
        val hwVersion = this.hwVersion
        // This is true only when all six strings are null or whitespace-only; colour is never
        // consulted, so it cannot make the record non-empty.
        return ((modelId == null || modelId.isBlank()) && (leftSerialNum == null || leftSerialNum.isBlank()) && (rightSerialNum == null || rightSerialNum.isBlank()) && (caseSerialNum == null || caseSerialNum.isBlank()) && (fwVersion == null || fwVersion.isBlank()) && (hwVersion == null || hwVersion.isBlank()))
    }
}
