/*
 * Shows a nod gesture tutorial. It hides the toolbar and sends a toggle to the buds each time the
 * connection reports connected and each time the action button is pressed. It reports the nod
 * result taken from the activity-shared gesture LiveData. A demoInProgress flag links the action
 * button to the result observer, so only results that arrive after a press change the screen.
 * Destroying the fragment stops demo mode, turns ANC off and clears the stored result.
 */
package com.motorola.motobuds.ui.fragment.zendadex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.buds.ui.ViewBindingFragment
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.GestureTutorialsViewModel
import app.databinding.SettingsInfoBinding
import com.motorola.motobuds.viewmodel.gestureResult
import com.motorola.motobuds.viewmodel.isConnected

class NodZendaDexFragment : ViewBindingFragment<SettingsInfoBinding>() {

    private val gestureViewModel: GestureTutorialsViewModel by activityViewModels()
    private val detailedInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()
    /**
     * Set by the action button and cleared by results 4 and 5. While it is false, every gesture
     * result is ignored, including the value LiveData replays when the observer attaches.
     */
    private var demoInProgress = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.settings_info,
            container,
            false
        )
        binding.lifecycleOwner = viewLifecycleOwner
        // The title is set here even though onViewCreated then hides the toolbar.
        budsViewModel.toolbarTitle.value = requireContext().resources.getString(R.string.nod_gesture_title)

        // Adds 60 pixels to the bottom margin of the freshly inflated root, so a margin of 16
        // becomes 76. Each inflation starts again from the layout's value, so the margin does not
        // grow when the view is recreated.
        if (BudsRegistry.CommonHelper.needsExtraBottomMargin()) {
            val layoutParams = binding.rootLayout.layoutParams as FrameLayout.LayoutParams
            layoutParams.bottomMargin += 60
            binding.rootLayout.layoutParams = layoutParams
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both view models are activity-scoped, so demo mode, ANC state and the last result would
        // outlive this screen without this cleanup.
        gestureViewModel.startStopDemoMode(0, detailedInfoViewModel.bluetoothDevice.address)
        detailedInfoViewModel.setAncEnabled(false)
        detailedInfoViewModel.gestureResult.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        budsViewModel.setToolbarVisible(false)

        // The toggle is sent again after every reconnect for as long as the view exists.
        detailedInfoViewModel.isConnected.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected!!) {
                gestureViewModel.sendToggle(4, 5, detailedInfoViewModel.bluetoothDevice.address)
            } else if (gestureViewModel.showStopButton?.value == false) {
            }
        }

        binding.secondaryButton.setOnClickListener {
            requireView().apply {
                isClickable = false
                closeFragment()
            }
        }
        binding.actionButton.setOnClickListener {
            // The flag is set before the toggle is sent, so a result produced by this press is
            // handled.
            demoInProgress = true
            gestureViewModel.sendToggle(4, 5, detailedInfoViewModel.bluetoothDevice.address)
            detailedInfoViewModel.setAncEnabled(false)
        }
        binding.primaryButton.setOnClickListener {
            requireView().apply {
                isClickable = false
                closeFragment()
            }
        }
        // Show the outcome of the nod attempt while a demo is running
        detailedInfoViewModel.gestureResult.observe(viewLifecycleOwner) {
            if (demoInProgress) {
                when (it) {
                    // Result 4 shows the failure description, enables the secondary button and
                    // plays the error animation once.
                    4 -> {
                        demoInProgress = false
                        binding.title.text = requireContext().resources.getString(R.string.gesture_comm_failure_description)
                        binding.secondaryButton.isEnabled = true
                        binding.animationView.loadAnimation(resources, R.raw.error)
                        binding.animationView.animatedDrawable?.start()
                        binding.animationView.setLoop(false)
                    }
                    // Result 5 shows the check mark and the done text and enables the action
                    // button so it can be pressed again.
                    5 -> {
                        binding.icon.setImageDrawable(requireContext().getDrawable(R.drawable.check_mark))
                        binding.actionButton.isEnabled = true
                        binding.title.text = requireContext().resources.getString(R.string.nod_gesture_tutorial_done)
                        demoInProgress = false
                        binding.animationView.loadAnimation(resources, R.raw.error)
                        binding.animationView.animatedDrawable?.start()
                        binding.animationView.setLoop(false)
                    }
                }
            }
        }
    }
}
