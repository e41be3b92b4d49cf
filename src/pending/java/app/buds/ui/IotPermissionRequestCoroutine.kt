/*
 * Coroutine body that follows the IoT service permission status and reacts to each update. A grant
 * refreshes the dialog's gesture settings, and a denial clears the toggle and dismisses the
 * dialog.
 */
package app.buds.ui

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class IotPermissionRequestCoroutine(
    val dialog: GestureSettingsDialog
) : suspend (CoroutineScope) -> Unit {

    /**
     * Flow collector that handles the result of the permission request.
     */
    inner class IotPermissionCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val hasPermission = value
            Log.d("GestureSettingsDialog", "GestureSettingDialog: IoT Service permission status " +
                    "updated: granted=$hasPermission")

            if (hasPermission) {
                dialog.updateGestureSettings()
            } else {
                Log.w("GestureSettingsDialog", "GestureSettingDialog: Permission not granted. " +
                        "Clearing toggle state.")
                dialog.gestureViewModel.clearToggle()
                dialog.dismiss()
            }
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends this coroutine while the status flow keeps emitting, so the reaction
        // repeats for every later update, not just the first.
        dialog.budsDetailedInfoViewModel.value.iotPermissionStatus.collect(IotPermissionCollector())
    }
}
