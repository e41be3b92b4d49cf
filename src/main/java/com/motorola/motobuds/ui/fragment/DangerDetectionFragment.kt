/*
 * Shows a single toggle card for danger detection that is bound to the activity-scoped view
 * model's detectionState. Mode 1 means on, and any other mode or a null state means off. Tapping
 * the container sends 1 or 0 to setDangerDetection, and the listener itself never sets isChecked.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.buds.ui.HiltDangerDetectionFragment
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import app.databinding.SwitchCardItemBindingBase as SwitchCardItemBinding

class DangerDetectionFragment : HiltDangerDetectionFragment<SwitchCardItemBinding>() {

    companion object {
        const val DEFAULT: Int = 0
    }
    private val viewModel: BudsDetailedInfoViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SwitchCardItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        budsViewModel.setNavVisible(true)
        budsViewModel.titleLiveData.value = getString(2132017360)
        viewModel.detectionState.observe(viewLifecycleOwner) { dangerState ->
            val isDangerMode = dangerState?.mode == 1
            binding!!.singleToggleSwitch.isChecked = isDangerMode
            binding!!.singleToggleContainer.isChecked = isDangerMode
        }

        binding!!.singleToggleContainer.setOnClickListener {
            // Reads the switch rather than the container: if the switch shows on, 0 is sent.
            val newState = !binding!!.singleToggleSwitch.isChecked
            viewModel.setDangerDetection(if (newState) 1 else 0)
        }
    }
}
