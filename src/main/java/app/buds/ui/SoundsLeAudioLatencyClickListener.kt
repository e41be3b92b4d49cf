/*
 * Handles two clicks of the sound screen, chosen by clickType at construction: 0 opens the LE
 * Audio screen, and any other value handles a change of the low-latency switch. That path checks
 * in turn whether audio sharing is on, whether the model lacks support, and whether hi-res is on
 * and offered. Only the last check can end in a dialog, and its confirm listener,
 * LowLatencyDialogConfirmListener, finishes the change. When none applies, view.isChecked goes
 * straight to setLowLatency.
 */
package app.buds.ui

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.SoundsFragment
import com.motorola.motobuds.R
import app.buds.ui.ActionLaunchLeAudioDirections as StartLeAudioAction

class SoundsLeAudioLatencyClickListener(private val fragment: SoundsFragment, private val clickType: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            // Click type 0 navigates to LE Audio for the current device; every other type handles
            // the low-latency switch.
            0 -> {
                // The address comes from the activity-scoped view model, so the LE Audio screen
                // opens for the device being shown.
                BudsRegistry.navigateSafely(fragment.findNavController(), StartLeAudioAction(fragment.activityViewModel.macAddress))
                return
            }

            else -> {
                // Low latency cannot coexist with audio sharing: the switch is forced back off and
                // a long toast explains why.
                if (fragment.viewModel.audioSharingState.value == true) {
                    Toast.makeText(
                        fragment.context?.applicationContext,
                        fragment.getString(R.string.sensei_incompatible),
                        Toast.LENGTH_LONG
                    ).show()
                    fragment.binding.slLowLatency.isChecked = false
                    // Returns before the view model is called, so no low-latency request is
                    // recorded for this click.
                    return
                } else if (view is CustomSwitchPreference) {
                    // Without support, the info card appears and the switch is reset, but the
                    // request is still recorded and forwarded so it can apply later.
                    if (!SoundsFragment.isSupported(fragment.viewModel.stateHolder.get())) {
                        fragment.binding.cardView.visibility = View.VISIBLE
                        fragment.binding.updateChecked(false)
                        if (view.isChecked) {
                            // Only a switch-on sets the flag; turning off leaves an earlier
                            // request flagged.
                            fragment.viewModel.isLowLatencyRequested = true
                        }
                        fragment.viewModel.setLowLatency(view.isChecked)
                        return
                    }

                    // Conflicts only when enabling while the fourth switch is on and audio effect
                    // state is 1; any other case goes straight to setLowLatency.
                    if (view.isChecked && fragment.binding.fourthSwitch.isChecked && fragment.viewModel.audioEffectState.value == 1
                    ) {
                        // Once the mutex alert has been shown, the switch flips are applied
                        // directly without asking again.
                        if (fragment.mMotoBudsPreferencesManager.getMutexAlertShown("alert_dialog_mutex_low_latency")) {
                            fragment.binding.updateChecked(false)
                            fragment.binding.slLowLatency.toggle()
                            fragment.viewModel.isLowLatencyRequested = true
                            fragment.setAudioState(true, false, true)
                        } else {
                            // The same switch object is handed to the confirm listener, so
                            // confirming acts on this view.
                            val lowLatencySwitch = fragment.binding.slLowLatency
                            val confirmation = fragment.getString(R.string.button_text_ok)
                            val dialogText = fragment.getString(R.string.mutex_low_latency_msg)
                            // The switch is toggled back before the dialog opens; the confirm
                            // listener receives the switch and handles the confirmed path.
                            lowLatencySwitch.toggle()
                            // Theme id 0 makes the builder use the context's default alert dialog
                            // theme.
                            val dialogBuilder =
                                AlertDialog.Builder(fragment.requireContext(), 0)
                            dialogBuilder.setTitle(fragment.getString(R.string.mutex_low_latency_title))
                            dialogBuilder.setMessage(dialogText)
                            dialogBuilder.setPositiveButton(
                                confirmation,
                                LowLatencyDialogConfirmListener(fragment, lowLatencySwitch)
                            )
                            // Cancelling leaves the switch as it was before the click, with
                            // nothing sent to the view model.
                            dialogBuilder.setNegativeButton(R.string.button_text_cancel, SoundsDialogCloser())
                            // show() returns at once; the outcome arrives later through the two
                            // button listeners.
                            dialogBuilder.show()
                        }
                    } else fragment.viewModel.setLowLatency(view.isChecked)
                }
                // Also reached when the clicked view is not a CustomSwitchPreference, in which
                // case the click does nothing.
                return
            }
        }
    }
}
