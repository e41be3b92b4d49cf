/*
 * Emits the long-tap option string into subTextEvents, suspending until the emit returns.
 */
package app.viewmodel.jobs

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

suspend fun BudsDetailedInfoViewModel.SetLongTapOptionAction(value: String) {
    subTextEvents.emit(value)
}
