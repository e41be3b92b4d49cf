/*
 * Collects the IoT service permission flow and moves on to the CDM permission check when
 * permission is granted. A granted value refreshes the host activity's device info and starts
 * CdmPermissionLambda, which runs onDone later. A denied value logs a warning, clears the gesture
 * dialog state and runs onDone at once.
 */
package app.buds.ui

import androidx.lifecycle.lifecycleScope
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import util.StringUtils

class IotPermissionStatusLambda(private val fragment: GestureControlsFragment, private val onDone: () -> Unit) {
    suspend operator fun invoke() {
        fragment.detailedInfoViewModel.iotPermissionGranted.collect(IotPermissionStatusCollector(fragment, onDone))
    }

    class IotPermissionStatusCollector(private val fragment: GestureControlsFragment, private val onDone: () -> Unit) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            StringUtils.logValue("BudsDetailsInfoActivity: IoT Service permission status updated: granted=", value, fragment.logTag)
            if (value) {
                (fragment.activityLazy.value as BudsDetailedInfoActivity).refreshDeviceInfo()
                // Launching in the fragment's lifecycle scope lets this emit return without
                // waiting for the CDM flow, and the job is cancelled along with that lifecycle.
                fragment.lifecycleScope.launch { CdmPermissionLambda(fragment, onDone)() }
            } else {
                android.util.Log.w(fragment.logTag, "BudsDetailsInfoActivity: Permission not granted. Clearing toggle state.")
                fragment.gestureViewModel.clearDialogState()
                onDone.invoke()
            }
        }
    }
}
