/*
 * Builds the "More" settings screen for one pair of buds, identified by the macAddress navigation
 * argument. onCreateView sets the title and wires each preference click to a navigation action
 * that passes that same address. It shows or hides the fit test, in-ear and ring preferences from
 * the feature support of the device's model name, and keeps the in-ear switch in step with the
 * activity-scoped view model in both directions. onViewCreated then shows the firmware preference
 * and may jump straight to a pending fit test.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.modelName
import app.databinding.PreferenceListBinding as FragmentMoreBinding
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker
import app.buds.ui.MoreFragmentArgs
import app.buds.ui.MoreFragmentBase

/**
 * Shows additional settings and actions for the connected buds.
 */

class MoreFragment : MoreFragmentBase<FragmentMoreBinding>() {

    companion object {
        private val TAG = AppLog.LogTag.tag()
    }

    /**
     * Scoped to the activity, so connection state, device info and the fit test flags are shared
     * with the other screens of that activity.
     */
    private val detailedInfoViewModel by activityViewModels<BudsDetailedInfoViewModel>()
    private val args: MoreFragmentArgs by navArgs()

    /**
     * Must be assigned before onCreateView runs, because the visibility block reads it whenever a
     * model name is known.
     */
    lateinit var budsFeatureManager: FeatureSupportChecker

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fills the inherited binding; attachToParent is false because the fragment manager adds
        // the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false)

        budsViewModel.title.setValue(getString(R.string.more))

        binding.secondPreference.setOnClickListener {
            // The firmware check screen; whether this preference is visible is decided later, in
            // onViewCreated.
            findNavController().navigate(R.id.action_more_to_oobOta, bundleOf("macAddress" to args.macAddress))
        }

        binding.firstPreference.setOnClickListener {
            findNavController().navigate(R.id.action_more_to_ring_buds, bundleOf("macAddress" to args.macAddress))
        }

        // Lets LiveData bound in the layout update only while this view's lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        // Go back to the start destination and open it again with this device's address
        detailedInfoViewModel.mIsSppConnected.observe(viewLifecycleOwner) {
            if (!it) {
                val bundle = bundleOf("macAddress" to args.macAddress)
                // Inclusive is false, so the start destination stays on the stack and everything
                // above it is removed; the navigate call then pushes a fresh copy carrying the
                // address.
                findNavController().popBackStack(findNavController().graph.startDestinationId, false)
                findNavController().navigate(findNavController().graph.startDestinationId, bundle)
            }
        }

        // With a null model name the three preferences keep whatever visibility the layout
        // declares.
        detailedInfoViewModel.deviceInfo.modelName?.let { capsule ->
            binding.thirdPreference.visibility =
                if (budsFeatureManager.isFeatureEnabled(capsule, BudsFeature.FIT_TEST, null)) View.VISIBLE else View.GONE
            binding.switchPreference.visibility =
                if (budsFeatureManager.isFeatureEnabled(capsule, BudsFeature.IN_EAR, null)) View.VISIBLE else View.GONE
            binding.firstPreference.visibility =
                if (budsFeatureManager.isFeatureEnabled(capsule, BudsFeature.RING_BUDS, null)) View.VISIBLE else View.GONE
        }

        // Setting isChecked from code does not reach the view model, because the reverse direction
        // uses a click listener rather than a checked-change listener.
        detailedInfoViewModel.inEarDetection.observe(viewLifecycleOwner) {
            // Write value from Buds to the UI
            binding.switchPreference.isChecked = it
        }

        // Forward the user's switch change to the view model
        binding.switchPreference.setOnClickListener {
            // Sends the state the switch shows after the user's click.
            detailedInfoViewModel.setInEarDetection(binding.switchPreference.isChecked)
        }

        Log.d(TAG, "setupFitTest: ")
        binding.thirdPreference.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_fit_test,
                bundleOf("macAddress" to args.macAddress)
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(
            TAG,
            "onViewCreated: isFirmwareAvailable: ${detailedInfoViewModel.isFirmwareAvailable}"
        )

        // Only an explicit true shows the firmware entry; false or an unknown value hides it.
        binding.secondPreference.visibility =
            if (detailedInfoViewModel.isFirmwareAvailable == true) View.VISIBLE else View.GONE
        budsViewModel.title.setValue(getString(R.string.more))

        // Both flags must be set; clearing the pending flag after navigating stops a later return
        // to this screen from starting the fit test again.
        if (detailedInfoViewModel.fitTestRequested) {
            if (detailedInfoViewModel.fitTestPending) {
                startFitTest(args.macAddress)
                detailedInfoViewModel.fitTestPending = false
            }
        }
    }

    private fun startFitTest(macAddress: String) {
        // Passes the address through the generated directions rather than a bundle.
        val action = MoreFragmentDirections.actionToFitTest(macAddress)
        findNavController().navigate(action)
    }
}
