/*
 * Emits the IoT permission flag into iotPermissionEvents, suspending until the emit returns.
 */
package app.viewmodel.jobs

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

suspend fun BudsDetailedInfoViewModel.SetIotPermissionAction(value: Boolean) {
    iotPermissionEvents.emit(value)
}
