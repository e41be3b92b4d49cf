/*
 * Handles clicks for five controls of the buds detail screen, chosen by actionId: dismissing the
 * live translation card, opening the sounds screen, the dual connection switch, hiding the
 * firmware section and, for any other id, the crystal talk switch. Each branch acts on the
 * fragment's shared binding, view models and preference manager and keeps no state of its own.
 */
package app.buds.ui

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.motorola.motobuds.R
import app.bud.features.BudsFeature
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel

/**
 * Click handler for the switches and cards of the buds detail screen; [actionId]
 * selects the action to run.
 */
class BudsDetailToggleListener(
    private val fragment: BudsDetailFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                val binding = fragment.binding
                binding.liveTranslationBinding.rootLayout.visibility = View.GONE
                // Besides hiding the card in this view, the dismissal is stored in preferences per
                // MAC address.
                fragment.preferencesManager.addLiveTranslationCardDismissed(
                    fragment.deviceInfo.macAddress
                )
            }

            1 -> {
                val args = ActionsLaunchSoundsFragment(fragment.deviceInfo.macAddress)
                BudsRegistry.navigateSafely(fragment.findNavController(), args)
            }

            2 -> {
                val isAICasePresent = fragment.budsFeatureManager
                    .isFeatureSupported(fragment.deviceAddress, BudsFeature.AI, null)
                // While case recording is enabled, dual connection cannot be switched. The switch
                // is forced back to off and a toast reports the failure, with no call to the view
                // model.
                if (fragment.viewModel.caseRecordingEnabled.value == true) {
                    fragment.binding.connectedDeviceBinding
                        .gamingSwitch.isChecked = false
                    Toast.makeText(
                        fragment.context?.applicationContext,
                        fragment.getString(R.string.adaptive_case_recording_failed),
                        Toast.LENGTH_LONG
                    ).show()
                } else if (fragment.binding.connectedDeviceBinding
                        .gamingSwitch.isChecked && isAICasePresent &&
                    (fragment.viewModel.caseRecordingActive.value == true ||
                        fragment.viewModel.budsState == 15)
                ) {
                    // Switching on while the AI feature is supported and recording is active, or
                    // budsState is 15, posts CASE_RECORDING_DISABLE to the activity instead of
                    // setting dual connection. For example, caseRecordingActive false with
                    // budsState 15 still takes this path.
                    fragment.activityViewModel.uiEvent.value =
                        BudsActivityViewModel.UiEvent.CASE_RECORDING_DISABLE
                } else {
                    val pref = view as? CustomSwitchPreference ?: return
                    // Reached only when neither case recording condition applies; the view's own
                    // checked state is sent unchanged.
                    fragment.viewModel.setDualConnection(pref.isChecked)
                }
            }

            3 -> {
                fragment.binding.setFirmwareVisible(false)
            }

            else -> {
                val pref = view as? CustomSwitchPreference ?: return
                val toggle = pref.isChecked
                Log.d(BudsDetailFragment.LOG_TAG, "setCrystalTalkAi: toggle=$toggle")
                // The crystal talk status provider is told only when the fragment has a context,
                // but the toggle is saved in preferences in both cases.
                fragment.context?.let {
                    fragment.crystalTalkStatusProvider.updateCrystalTalkStatus(
                        it,
                        fragment.deviceInfo.macAddress,
                        toggle
                    )
                }
                fragment.preferencesManager.updateCrystalTalkToggle(
                    fragment.deviceInfo.macAddress,
                    pref.isChecked
                )
            }
        }
    }
}
