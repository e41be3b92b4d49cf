/*
 * Applies a user's flip of a gesture switch to the fragment's gesture view model. Turning a
 * gesture off is forwarded at once. Turning one on first checks the latest cached gesture states.
 * For the long-tap gesture under the feature checks shown, it opens a confirmation dialog instead
 * and leaves the outcome to that dialog's confirm and cancel actions.
 */
package app.buds.ui

import android.widget.CompoundButton
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry as CommonHelper
import input.event.GestureType
import app.buds.ui.ClearStatesAction as ConfirmAction
import app.buds.ui.ResetStateAction as CancelAction
import com.motorola.motobuds.viewmodel.isFeatureEnabled

internal class GestureToggleCheckedListener(
        private val fragment: GestureControlsFragment,
        private val type: GestureType
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // isPressed is true only while the user is touching the view. Checked changes made from
        // code, such as restoring saved state, are therefore ignored.
        if (buttonView.isPressed) {
            if (!isChecked) {
                fragment.gestureViewModel.onGestureToggle(type, false)
                return
            }

            // Reads the most recent cached states without suspending. If nothing has been emitted
            // yet, the option is null and the confirmation branch is skipped.
            val gestureStates = fragment.gestureViewModel.gestureStatesFlow.replayCache.firstOrNull()
            val longTapState = gestureStates?.get(GestureType.LongTapGesture.INSTANCE)
            val longTapOption = longTapState?.option

            // Enabling the long-tap gesture while option 15 is assigned asks for confirmation first.
            if (fragment.aiSupportedLazy.value &&
                    fragment.detailedInfoViewModel.isFeatureEnabled.value == true &&
                    type == GestureType.LongTapGesture.INSTANCE &&
                    longTapOption?.code == 15
            ) {
                CommonHelper.showConfirmationDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.ambient_shortcut_title),
                        fragment.getString(R.string.ambient_shortcut_warning_message),
                        fragment.getString(R.string.ambient_shortcut_agree),
                        fragment.getString(R.string.cancel),
                        ConfirmAction(fragment),
                        CancelAction(fragment)
                )
                // No toggle is sent here; any change is left to the actions passed to the dialog.
                return
            }

            val isDigitalAssistantSupported =
                    fragment.budsFeatureManager.supportsLiveTranslation(fragment.modelId)
            val isWifiSupported =
                    fragment.budsFeatureManager.supportsAudioSharing(fragment.modelId)
            fragment.gestureViewModel.onGestureToggle(
                    type,
                    true,
                    isDigitalAssistantSupported,
                    isWifiSupported
            )
        }
    }
}
