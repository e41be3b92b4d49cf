/*
 * Shows the find-my-buds screen, using activity-scoped view models shared with the other bud
 * screens. It copies the Bluetooth device from the detailed-info view model into the find view
 * model, then binds case charging and per-bud connection state derived from battery levels. The
 * find and stop buttons send requests through the find view model. Each bud's find state comes
 * from the find view model for the FLUTE model and from the detailed-info view model otherwise,
 * and every change is handed back to the find view model. On stop, if either bud is still finding,
 * both flags are cleared and a find command with zeroed parameters is registered for the device
 * address.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.FindMyBudsViewModel
import command.FindMyDeviceCommand
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.FragmentFindMyEarbudsBinding as FindMyBudsBinding
import app.databinding.SingleButtonBinding
import app.model.BudModel
import command.ConfigItem
import app.buds.ui.HiltFindMyBudsFragment

@AndroidEntryPoint
class FindMyBudsFragment : HiltFindMyBudsFragment<FindMyBudsBinding>() {

    private val budsDetailViewModelLazy: kotlin.Lazy<BudsDetailedInfoViewModel> = activityViewModels<BudsDetailedInfoViewModel>()

    private val findMyBudsViewModelLazy = activityViewModels<FindMyBudsViewModel>()

    private val findMyBudsViewModel: FindMyBudsViewModel
        get() = findMyBudsViewModelLazy.value

    private val budsDetailedInfoViewModel: BudsDetailedInfoViewModel
        get() = budsDetailViewModelLazy.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This must happen before any find request or observer runs, so the find view model
        // targets the device the detail screen holds; onStop later reads its address from here.
        findMyBudsViewModel.bluetoothDevice = budsDetailedInfoViewModel.bluetoothDevice
        binding = FindMyBudsBinding.inflate(inflater, container, false)
        budsViewModel.setTitle(getString(com.motorola.motobuds.R.string.find_my_buds_Title))

        budsDetailedInfoViewModel.caseChargingLiveData.observe(viewLifecycleOwner) { value ->
            binding!!.caseCharging = value
        }

        budsDetailedInfoViewModel.leftBudBattery.observe(viewLifecycleOwner) { value ->
            value?.run {
                // A null reading leaves the flag untouched, zero or above counts as connected and
                // a negative level marks the bud disconnected: 0 gives true and -1 gives false.
                binding!!.leftBudConnected = value >= ZERO_VALUE
            }
        }

        budsDetailedInfoViewModel.rightBudBattery.observe(viewLifecycleOwner) { value ->
            value?.run {
                binding!!.rightBudConnected = value >= ZERO_VALUE
            }
        }

        // Find and stop share one view-model call and differ only in the argument passed.
        binding!!.findButton.setOnClickListener {
            findMyBudsViewModel.findMyDevice(1)
        }
        binding!!.stopButton.setOnClickListener {
            findMyBudsViewModel.findMyDevice(2)
        }

        // FLUTE buds report the find state through FindMyBudsViewModel
        val leftIsFlute = budsDetailedInfoViewModel.budModel.modelType == BudModel.FLUTE.modelType
        // The source is chosen once for each view creation, and typing it as LiveData<*> lets
        // either source fit. The flag passed along tells the view model which kind of value it
        // received.
        val leftFindSource: LiveData<*> =
            if (leftIsFlute) findMyBudsViewModel.leftFindState else budsDetailedInfoViewModel.leftFindStateLive
        leftFindSource.observe(viewLifecycleOwner, Observer<Any?> { value ->
            findMyBudsViewModel.leftFindClicked(value, leftIsFlute)
        })

        val rightIsFlute = budsDetailedInfoViewModel.budModel.modelType == BudModel.FLUTE.modelType
        val rightFindSource: LiveData<*> =
            if (rightIsFlute) findMyBudsViewModel.rightFindState else budsDetailedInfoViewModel.rightFindStateLive
        rightFindSource.observe(viewLifecycleOwner, Observer<Any?> { value ->
            findMyBudsViewModel.rightFindClicked(value, rightIsFlute)
        })

        binding!!.viewModel = budsDetailedInfoViewModel
        binding!!.lifecycleOwner = viewLifecycleOwner

        return binding!!.root
    }

    override fun onStop() {
        super.onStop()
        Log.d(AppLog.tag(), "onStop")

        // Comparing with true treats a null state as not finding, so an unset state skips the
        // reset entirely.
        if (findMyBudsViewModel.leftFindState.value == true ||
            findMyBudsViewModel.rightFindState.value == true
        ) {
            // Both flags are cleared even when only one bud was finding.
            findMyBudsViewModel.leftFindState.value = false
            findMyBudsViewModel.rightFindState.value = false
            // Reset the find state on both buds before leaving the screen
            val code = ConfigItem().apply {
                type = 7
            }
            val result = FindMyDeviceCommand(code).apply {
                addParam(0, 0)
                extra1 = 0
                addParam(1, 0)
                extra2 = 0
            }
            findMyBudsViewModel.apply {
                // Without a device or address the flags are still cleared, but no command is
                // registered.
                bluetoothDevice?.address?.let { address ->
                    mTwsBudsManager.registerListener(address, result)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        budsViewModel.setHeaderVisible(true)
    }

    /**
     * Every dialog type gets the same non-cancelable single-button dialog, and its button finishes
     * the whole activity.
     */
    override fun handleDialogType(dialogType: BudsActivityViewModel.DialogType) {
        val dialogBinding = SingleButtonBinding.inflate(layoutInflater)
        // run returns the result of create(), so the click listener is attached before the dialog
        // is shown.
        dialog = AlertDialog.Builder(requireContext(), 0).run {
            setView(dialogBinding.root)
            setCancelable(false)
            create()
        }
        dialogBinding.button.setOnClickListener { requireActivity().finish() }
        dialog?.show()
    }

    companion object {
        private const val ZERO_VALUE = 0
    }

}
