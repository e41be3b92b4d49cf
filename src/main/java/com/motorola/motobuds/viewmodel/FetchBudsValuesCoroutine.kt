/*
 * Sets the model's adaptive mode to 0 when run.
 */
package com.motorola.motobuds.viewmodel

class FetchBudsValuesCoroutine(private val model: BudsDetailedInfoViewModel) {
    fun run() {
        model.setAdaptiveMode(0)
    }
}
