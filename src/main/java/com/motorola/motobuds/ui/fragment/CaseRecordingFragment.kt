/*
 * Shows a switch card for the case recording feature and keeps it in step with the activity-scoped
 * view model. An observer copies the view model's enabled flag into the switch and picks the card
 * and text colors from it. A click sends the switch's new state to the view model, but only after
 * an IoT permission check. Without the permission, the fragment asks the host activity to request
 * it and then waits for a single value from the view model's permission flow.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.buds.ui.HiltCaseRecordingFragment
import com.google.android.material.materialswitch.MaterialSwitch as SwitchMaterial
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.PermissionHelper
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import app.databinding.SwitchCardBindingBase as SwitchCardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class CaseRecordingFragment : HiltCaseRecordingFragment<SwitchCardBinding>() {

    /**
     * Scoped to the hosting activity, so this fragment shares one instance with the activity and
     * any other fragment that uses it.
     */
    private val viewModel: BudsDetailedInfoViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be set here, before onViewCreated, which dereferences it with !!.
        binding = SwitchCardBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        budsViewModel.setSubtitle("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        budsViewModel.setNavVisible(false)
        budsViewModel.titleLiveData.value = ""


        // Tied to viewLifecycleOwner, so the observer only runs while this fragment's view exists.
        viewModel.isCaseRecordingEnabled.observe(viewLifecycleOwner) { isEnabled ->
            Log.d(
                logTag,
                "CaseRecording: Observing feature state. isFeatureOn=$isEnabled"
            )
            // Setting isChecked from code does not fire the click listener below, so an update
            // from the view model never loops back into setCaseRecording.
            binding!!.caseRecordingToggle.isChecked = isEnabled!!

            // One color resource serves as both the active card tint and the inactive text color,
            // so the two swap roles when the state flips.
            val activeTint = ContextCompat.getColorStateList(requireContext(), 2131099694)
            val inactiveTint = ContextCompat.getColorStateList(requireContext(), 2131100742)


            val activeTextTint = ContextCompat.getColor(requireContext(), 2131100734)
            val inactiveTextTint = ContextCompat.getColor(requireContext(), 2131099694)

            binding!!.caseRecordingCard.backgroundTintList =
                if (isEnabled) activeTint else inactiveTint

            binding!!.caseRecordingToggle.setTextColor(
                if (isEnabled)  activeTextTint else inactiveTextTint
            )
            Log.d(
                logTag,
                "CaseRecordingUI: UI updated. isEnabled=$isEnabled"
            )
        }

        // A switch toggles itself before its click listener runs, so isChecked already holds the
        // state the user asked for.
        binding!!.caseRecordingToggle.setOnClickListener { view ->
            val switch = view as SwitchMaterial
            val newState = switch.isChecked
            if (logEnabled) Log.d(logTag, "CaseRecordingUI: Toggle clicked. newState=$newState")
            checkIotServicePermissionBeforeTurningOn(newState)
        }
    }
    /**
     * The permission check runs for both directions: turning the feature off is gated the same way
     * as turning it on.
     */
    private fun checkIotServicePermissionBeforeTurningOn(enabled: Boolean) {
        val hasPermission = PermissionHelper.checkIoTPermission(requireContext())
        Log.d(logTag, "CaseRecordingUI: Checking IoT Service Permission. granted=$hasPermission")
        if (!hasPermission) {
            (activity as? BudsDetailedInfoActivity)?.requestIotServicePermission()
            // Apply the requested state once the permission is reported as granted.
            lifecycleScope.launch(Dispatchers.Main) {
                // Only the answer to this request is taken, so a later grant does not apply it
                // again.
                viewModel.permissionState.take(1).collect { granted ->
                    Log.d(logTag, "CaseRecordingUI: Permission status changed. granted=$granted")
                    // A denial leaves the view model unchanged, and the toggle goes back to it.
                    if (granted) {
                        viewModel.setCaseRecording(enabled)
                    } else {
                        // Safe calls are used because the answer can arrive later, and
                        // lifecycleScope follows the fragment rather than its view.
                        binding?.caseRecordingToggle?.isChecked = !enabled
                    }
                }
            }
        } else {
            // The permission is already held, so the state is applied at once without waiting.
            viewModel.setCaseRecording(enabled)
        }
    }
    companion object {
        /**
         * Read once, when the companion object is initialized.
         */
        private val logEnabled = AppLog.logEnabled
        val logTag: String = AppLog.tag()
    }
}
