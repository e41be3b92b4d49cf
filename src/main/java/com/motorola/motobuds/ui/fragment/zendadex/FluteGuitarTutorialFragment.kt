/*
 * Runs a gesture tutorial screen for a connected pair of buds. It binds the activity-shared
 * detailed-info view model to the layout and builds a pager of model pages linked to tabs. It
 * starts demo mode on the device unless the stored setting already reads 1. LiveData observers and
 * a coroutine that runs while the view is started pass state, count messages, connection changes
 * and demo-mode updates to helper observers that receive this fragment. When the view goes away
 * outside a configuration change, demo mode is stopped and the shared gesture result is cleared.
 */
package com.motorola.motobuds.ui.fragment.zendadex

import app.pairing.ui.ModelPagerAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import app.buds.ui.DialogClickListener
import com.google.android.material.tabs.TabLayout
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.GestureTutorialsViewModel
import app.databinding.FragmentOboeTutorialStartBinding
import app.ui.listeners.MultiActionDialogListener
import app.bud.features.FeatureSupportChecker
import javax.inject.Inject
import kotlinx.coroutines.launch
import tutorial.BaseTutorialFragment
import app.zendadex.ConnectionObserver
import app.zendadex.CountObserver
import app.zendadex.collectDemoMode
import app.zendadex.ViewModelStateObserver
import com.motorola.motobuds.viewmodel.budsInfo
import com.motorola.motobuds.viewmodel.gestureResult
import com.motorola.motobuds.viewmodel.isConnected

class FluteGuitarTutorialFragment : BaseTutorialFragment<FragmentOboeTutorialStartBinding>() {

    @Inject
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager

    @Inject
    lateinit var budsFeatureManager: FeatureSupportChecker

    /**
     * Fragment-scoped view model assigned in onCreateView, so onViewCreated and onDestroyView can
     * only use it after that call has run.
     */
    lateinit var mViewModel: GestureTutorialsViewModel
    /**
     * Activity-scoped, so the device, connection state and gesture result are shared with the
     * activity and with other fragments that use the same model.
     */
    val detailedInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.detailed_info,
            container,
            false
        )

        // Keyed to this fragment's own store, so the instance survives configuration changes but
        // is not shared with other screens.
        mViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        ).get(GestureTutorialsViewModel::class.java)

        binding.viewModel = detailedInfoViewModel
        // Tying the binding to the view lifecycle lets LiveData expressions in the layout update
        // the views and stop once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        budsViewModel.toolbarTitle.value = getString(R.string.hold_gesture_title)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each time the fragment itself is destroyed, the current device address is passed to the
        // preferences manager.
        mMotoBudsPreferencesManager.addBudsMacAddress(detailedInfoViewModel.bluetoothDevice.address)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skipped during rotation and other configuration changes, so the demo and the last
        // gesture result carry over to the recreated view.
        if (!requireActivity().isChangingConfigurations) {
            Log.d(TAG, "stopDemoMode: ")
            // Argument 0 stops demo mode, while 1 starts it, as in onViewCreated.
            mViewModel.startStopDemoMode(
                0,
                detailedInfoViewModel.bluetoothDevice.address
            )
            // LiveData hands its current value to each new observer, so clearing this shared value
            // keeps a later screen from receiving the last gesture outcome.
            detailedInfoViewModel.gestureResult.value = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the ViewPager and set it's PagerAdapter so that it can display items
        val adapter = ModelPagerAdapter(
            requireContext(),
            detailedInfoViewModel.budsInfo.modelName ?: "",
            budsFeatureManager
        )
        // Connect TabLayout to ViewPager
        val tabLayout = view.requireViewById<TabLayout>(R.id.tabLayout)
        val viewPager = view.requireViewById<ViewPager>(R.id.viewPager).apply {
            this.adapter = adapter
        }
        // Passing false means the tabs are not rebuilt when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, false)

        // Returning true consumes every touch, so the user cannot swipe between pages; pages move
        // only when code moves them, such as the state observer that is given this pager.
        viewPager.setOnTouchListener { _, _ -> true }

        val skipButton = binding.firstButton
        skipButton.setOnClickListener { _: View? ->
            requireView().apply {
                isClickable = false
                closeFragment()
            }
        }
        binding.secondButton.setOnClickListener {
            // Each tap sends the start request again for the same device.
            mViewModel.startStopDemoMode(1, detailedInfoViewModel.bluetoothDevice.address)
        }
        val address = detailedInfoViewModel.bluetoothDevice.address
        val prevState = mViewModel.mTwsBudsManager.getBudsSetting(address)
        // Demo mode is started only when the stored setting is missing or is not 1. A value of 1
        // skips the call, while null or 0 leads to a start.
        if (prevState == null || prevState != 1) {
            Log.d(TAG, "startDemoMode: ")
            val res = mViewModel.startStopDemoMode(
                1,
                detailedInfoViewModel.bluetoothDevice.address
            )
            // If the start call returns null or any value other than 0, ANC is turned off; a
            // result of 0 leaves ANC as it is.
            if (res == null || res != 0) {
                detailedInfoViewModel.setAncEnabled(false)
            }
        }

        // All three observers are bound to the view lifecycle and receive this fragment, so they
        // stop with the view and act on its UI.
        mViewModel.stateAlias.observe(viewLifecycleOwner, ViewModelStateObserver(viewPager, this))
        mViewModel.messageResId.observe(viewLifecycleOwner, CountObserver(this))
        detailedInfoViewModel.isConnected.observe(viewLifecycleOwner, ConnectionObserver(this))

        viewLifecycleOwner.lifecycleScope.launch {
            // Demo-mode updates are collected only while the view is at least STARTED. Collection
            // is cancelled on stop, restarted on the next start, and ends with the view's scope.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectDemoMode(this@FluteGuitarTutorialFragment)
            }
        }
    }

    override fun showConfirmDialog(dialogType: BudsActivityViewModel.DialogType) {
        val neutralBtnText = getString(R.string.tutorial_try_again_title)
        // The dialog is built and stored in confirmDialog. The positive button carries the
        // try-again text with listener code 3, and the negative button the skip text with code 4.
        confirmDialog = AlertDialogBuilder(requireContext(), 0)
            .setTitle(R.string.gesture_tutorial_dialog_title)
            .setPositiveButton(neutralBtnText, DialogClickListener(this, 3))
            .setNegativeButton(R.string.gesture_skip, MultiActionDialogListener(4, this))
            .create()
    }

    companion object {
        val TAG = AppLog.getTag()
    }
}
