/*
 * Runs a gesture tutorial screen for one pair of earbuds, using the activity-scoped
 * BudsDetailedInfoViewModel for device data and dialogs and a fragment-scoped
 * GestureTutorialsViewModel for tutorial state and demo mode. On resume it starts demo mode
 * through syncConnectionState unless getDemoMode already returns 1. On a stop that is not a
 * configuration change it sends 0 to stop demo mode. Clicks, tutorial state changes and dialog
 * events are handed to handler objects that each receive this fragment.
 */
package com.motorola.motobuds.ui.fragment.zendadex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.click.NavigationClickDispatcher
import com.motorola.motobuds.R
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.GestureTutorialsViewModel
import com.motorola.motobuds.viewmodel.TutorialState
import app.databinding.FragmentOboeTutorialMainBinding
import app.ui.listeners.ActionDialogClickListener
import app.ui.listeners.MultiActionDialogListener
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.FragmentClickListener
import tutorial.BaseBindingFragment
import app.zendadex.GestureEnableHandler
import app.zendadex.GestureStateHandler
import app.zendadex.ObserverSetupCoroutine
import app.zendadex.TutorialClickListener
import app.zendadex.getDemoMode
import com.motorola.motobuds.viewmodel.dialogEvents
import com.motorola.motobuds.viewmodel.pendingDialog

class OboeZendaDexFragment : BaseBindingFragment<FragmentOboeTutorialMainBinding>() {

    val budsViewModel: BudsDetailedInfoViewModel by activityViewModels()

    /**
     * Reading this while _binding is null throws a NullPointerException, so use it only from
     * onCreateView onward.
     */
    val binding: FragmentOboeTutorialMainBinding
        get() = _binding!!

    @Inject
    internal lateinit var preferencesManager: MotoBudsPreferencesManager
    lateinit var mViewModel: GestureTutorialsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.detailed_info3, container, false)
        // Owned by this fragment, so the tutorial view model is not shared with other screens,
        // unlike budsViewModel, which lives as long as the activity.
        mViewModel = ViewModelProvider(this)[GestureTutorialsViewModel::class.java]

        binding.apply {
            setViewModel(budsViewModel)
            // Binding to the view's lifecycle rather than the fragment's stops LiveData updates to
            // the layout once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        activityViewModel.titleLiveData.postValue(getString(R.string.gesture_tutorial_label))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // budsViewModel outlives this view, so a dialog request left in pendingDialog is cleared
        // here rather than kept for a later view.
        budsViewModel.pendingDialog.postValue(null)
    }

    override fun onResume() {
        super.onResume()
        val address = budsViewModel.bluetoothDevice.address
        // Sync unless the buds manager already reports mode 1 for this device
        if (mViewModel.mTwsBudsManager.getDemoMode(address) != 1) {
            syncConnectionState()
        }
    }

    override fun onStop() {
        super.onStop()
        // A rotation recreates the fragment, so demo mode is only reset on a real stop, not on a
        // configuration change.
        if (!requireActivity().isChangingConfigurations) {
            val address = budsViewModel.bluetoothDevice.address
            mViewModel.startStopDemoMode(0, address)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel.setNavigationVisible(false)

        // Click handling lives in the listener classes; this fragment passes itself and an integer
        // code to each.
        binding.primaryButton.setOnClickListener(NavigationClickDispatcher(19, this))
        binding.secondaryButton.setOnClickListener(TutorialClickListener(this, INITIAL_STEP))
        binding.infoLayout.setOnClickListener(
            FragmentClickListener(18, this)
        )
        // Both observers use the view lifecycle, so they are removed when the view is destroyed
        // and a recreated view registers fresh ones; each emission builds a new handler.
        mViewModel.stateAlias.observe(viewLifecycleOwner) {
            GestureStateHandler(this).invoke(it)
        }

        budsViewModel.dialogEvents.observe(viewLifecycleOwner) {
            GestureEnableHandler(this).invoke(it)
        }

        // The coroutine is cancelled with the view's lifecycle scope when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ObserverSetupCoroutine(this@OboeZendaDexFragment).run()
        }

    }

    /**
     * Every dialogType gives the same dialog, and create() only builds it and stores it in dialog
     * without showing it. Theme 0 makes the builder use the context's default alert dialog theme.
     */
    override fun showDialog(dialogType: BudsActivityViewModel.DialogType) {
        val noThanks = getString(R.string.gesture_tutorials_no)

        dialog = AlertDialog.Builder(requireContext(), 0).apply {
            setTitle(R.string.gesture_enable_dialog_text)
            setPositiveButton(
                noThanks,
                MultiActionDialogListener(5, this@OboeZendaDexFragment)
            )
            setNegativeButton(R.string.dialog_cancel, ActionDialogClickListener(3, this@OboeZendaDexFragment))
        }.create()
    }

    /**
     * Passing 1 to startStopDemoMode asks for demo mode on this address. A nonzero result turns
     * ANC off: a result of 1 calls setAncEnabled(false), while 0 leaves ANC as it is.
     */
    fun syncConnectionState() {
        val address = budsViewModel.bluetoothDevice.address
        val isDemoRunning = mViewModel.startStopDemoMode(1, address)

        if (isDemoRunning != 0) {
            budsViewModel.setAncEnabled(false)
        }
    }

    /** Starts the tutorial again from its first step, with the earbuds' demo mode on. */
    fun restartTutorial() {
        mViewModel.state.value = TutorialState.Idle
        syncConnectionState()
    }

    companion object {
        const val INITIAL_STEP = 0
    }
}
