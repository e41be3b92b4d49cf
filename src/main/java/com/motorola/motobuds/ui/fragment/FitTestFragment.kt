/*
 * Shows the fit test screen, bound to the activity-scoped detailed-info view model. Three buttons
 * forward stop, read and run requests to that view model. Two observers hand the ear-canal test
 * result to FitTestFailureHandler and the running state to FitTestResultUpdater. When the view is
 * destroyed, the shared view model is reset and both ear-canal test state values are set back to
 * 1, so a later visit starts from that state. Any dialog type other than try-again is ignored.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.DetailedInfoImagesBinding
import app.buds.ui.FitTestFailureHandler
import app.buds.ui.FitTestFragmentBase
import app.buds.ui.FitTestResultUpdater

@AndroidEntryPoint
class FitTestFragment : FitTestFragmentBase<DetailedInfoImagesBinding>() {

    private val budsDetailViewModelLazy: kotlin.Lazy<BudsDetailedInfoViewModel> = activityViewModels<BudsDetailedInfoViewModel>()

    val budsDetailedInfoViewModel: BudsDetailedInfoViewModel
        get() = budsDetailViewModelLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailedInfoImagesBinding.inflate(inflater, container, false)
        budsViewModel.setTitle(getString(com.motorola.motobuds.R.string.fit_test_title))

        binding!!.viewModel = budsDetailedInfoViewModel
        binding!!.lifecycleOwner = viewLifecycleOwner

        budsDetailedInfoViewModel.earCanalTestResult.observe(viewLifecycleOwner) {
            // A new handler is built for each emitted result and is given this fragment so it can
            // act on the screen.
            FitTestFailureHandler(this)(it)
        }
        binding!!.leftButton.setOnClickListener {
            budsDetailedInfoViewModel.stopTestClicked()
        }
        binding!!.primaryButton.setOnClickListener {
            budsDetailedInfoViewModel.readFitTestClicked()
        }

        binding!!.rightButton.setOnClickListener {
            budsDetailedInfoViewModel.runFitTestClicked()
        }

        budsDetailedInfoViewModel.fitTestRunning.observe(viewLifecycleOwner) {
            // As with the result observer, a new updater is created for every change of the
            // running state.
            FitTestResultUpdater(this)(it)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header is hidden here, while the other bud screens set it visible.
        budsViewModel.setHeaderVisible(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resetBudsViewModel()
        // The view model is scoped to the activity and outlives this view, so both the state and
        // its live counterpart are reset here; otherwise a stale test state would carry over.
        budsDetailViewModelLazy.value.run {
            earCanalTestState.value = 1
            earCanalTestStateLive.value = 1
        }
    }

    override fun handleDialogType(dialogType: BudsActivityViewModel.DialogType) {
        // The fit test's only dialog: it stopped because a bud left the ear, either one.
        if (dialogType != BudsActivityViewModel.DialogType.FIT_TEST_TRY_AGAIN) return
        // show() returns the dialog it displays, so the dialog field holds the instance on screen.
        dialog = AlertDialog.Builder(requireContext(), 0).run {
            setTitle(getString(com.motorola.motobuds.R.string.ear_test_title_state5))
            setMessage(getString(com.motorola.motobuds.R.string.ear_test_msg_state5))
            setPositiveButton(com.motorola.motobuds.R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            show()
        }
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}
