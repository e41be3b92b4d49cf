/*
 * Holds custom equalizer float values, copying them into a fresh array for callers.
 */
package com.motorola.motobuds.database

data class EqualizerCustomSettings(var arrayList: ArrayList<Float> = arrayListOf()) {

    fun toFloat(): Array<Float> {
        return arrayList.toTypedArray()
    }
}
