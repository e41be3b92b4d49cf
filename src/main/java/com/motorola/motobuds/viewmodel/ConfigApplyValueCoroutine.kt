/*
 * Applies the IntRef's value at run time as the model's ear-canal test state.
 */
package com.motorola.motobuds.viewmodel

import kotlin.jvm.internal.Ref

class ConfigApplyValueCoroutine(
    private val model: BudsDetailedInfoViewModel,
    private val ref: Ref.IntRef
) {
    fun run() {
        model.setEarCanalTestState(ref.element)
    }
}
