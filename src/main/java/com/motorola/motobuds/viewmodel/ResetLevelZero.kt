/*
 * Resets the ear canal test state to 0 through setEarCanalTestState.
 */
package com.motorola.motobuds.viewmodel

suspend fun BudsDetailedInfoViewModel.ResetLevelZero() {
    setEarCanalTestState(0)
}
