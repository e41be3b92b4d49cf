/*
 * Forwards the value to zendaDexChannel through emit and suspends until emit returns.
 */
package com.motorola.motobuds.viewmodel

suspend fun BudsDetailedInfoViewModel.ZendaDexResult(value: Int) {
    zendaDexChannel.emit(value)
}
