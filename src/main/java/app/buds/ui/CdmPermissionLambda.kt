/*
 * Collects the CDM permission flow from the fragment's detailed-info view model. For each emitted
 * value it logs the value, then either applies the gesture settings when granted or clears the
 * gesture dialog state when not, and finally runs onDone.
 */
package app.buds.ui

import kotlinx.coroutines.flow.FlowCollector
import util.StringUtils

class CdmPermissionLambda(private val fragment: GestureControlsFragment, private val onDone: () -> Unit) {
    suspend operator fun invoke() {
        fragment.detailedInfoViewModel.cdmPermissionGranted.collect(CdmPermissionCollector(fragment, onDone))
    }

    class CdmPermissionCollector(private val fragment: GestureControlsFragment, private val onDone: () -> Unit) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            StringUtils.logValue("BudsDetailsInfoActivity: CDM permission granted=", value, fragment.logTag)
            if (value) {
                fragment.updateGestureSettings()
            } else {
                fragment.gestureViewModel.clearDialogState()
            }
            // onDone runs after every emitted value, whether it was granted or denied.
            onDone.invoke()
        }
    }
}
