/*
 * Shows a screen with one action button that leads to the firmware update screen. The layout is
 * bound to the activity-scoped detailed-info view model, and the firmware view model is given a
 * context while the view is created. The activity view model performs the navigation, and each
 * resume clears the title and hides the back control.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.buds.ui.ForceOtaFragmentArgs
import app.buds.ui.ForceOtaFragmentBase
import com.motorola.motobuds.R
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel
import app.databinding.TextButtonBinding

class ForceOtaFragment : ForceOtaFragmentBase<TextButtonBinding>() {
    private val firmwareViewModel: FirmwareUpdateViewModel by activityViewModels()
    private val budsInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()
    private val args: ForceOtaFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Stored in the base class's binding, which the rest of the method reads; attachToParent
        // is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.text_button, container, false, null)
        firmwareViewModel.apply {
            binding.apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = budsInfoViewModel
            }
        }
        // Resolving the arguments fails early when the fragment was opened without them
        args
        // The fragment is attached while onCreateView runs, so requireContext succeeds here, and
        // the context is set again on every view recreation.
        this.firmwareViewModel.setContext(requireContext())

        binding.actionButton.setOnClickListener {
            activityViewModel.navigateToFragment(
                R.id.firmwareUpdateFragment,
                null,
                R.anim.hyper_anim_from_right,
                R.anim.hyper_anim_to_right,
                R.anim.hyper_anim_from_right,
                R.anim.hyper_anim_to_right
            )
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activityViewModel.apply {
            // Runs on every resume, so returning here clears a title or back control left by the
            // previous screen.
            setTitle("")
            setShowBack(false)
        }
    }
}
