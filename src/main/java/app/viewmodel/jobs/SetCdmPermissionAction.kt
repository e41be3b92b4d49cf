/*
 * Emits the CDM permission flag into cdmPermissionEvents, suspending until the emit returns.
 */
package app.viewmodel.jobs

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

suspend fun BudsDetailedInfoViewModel.SetCdmPermissionAction(value: Boolean) {
    cdmPermissionEvents.emit(value)
}
