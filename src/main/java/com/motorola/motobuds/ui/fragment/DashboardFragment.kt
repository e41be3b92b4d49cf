/*
 * Shows a tabbed dashboard and leaves it for the device list as soon as devices are known.
 * onCreateView inflates the tab pager layout and keeps its binding until onDestroyView clears it,
 * so every binding!! use must fall between those two calls. onViewCreated hides the toolbar, reads
 * the launch flag from the arguments and attaches the pager to its tabs. On a fresh launch it also
 * loads paired devices on an IO thread and navigates once any arrive. Separately, onResume
 * navigates to the same device list whenever the activity's buds manager already holds scanned
 * devices.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.click.NavigationClickDispatcher
import com.google.android.material.tabs.TabLayoutMediator
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.ui.activity.BaseActivity
import com.motorola.motobuds.viewmodel.HomeActivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.databinding.TabPagerBinding
import app.buds.ui.ActionLaunchDeviceList
import app.buds.ui.DashboardInsetsListener
import app.buds.ui.DashboardFragmentArgs
import app.buds.ui.HiltDashboardFragment
import app.pairing.ui.DashboardAdapter
import G.TabConfigStrategy
import androidx.navigation.fragment.findNavController

class DashboardFragment : HiltDashboardFragment<TabPagerBinding>() {
    private val viewModel: HomeActivityViewModel by viewModels()

    override
    fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.tab_pager,
            viewGroup,
            false,
        )
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding!!.lifecycleOwner = this
        return binding!!.root
    }

    override
    fun onDestroyView() {
        // Cleared before super so the fragment does not hold a dead view hierarchy; any binding!!
        // access after this point throws.
        binding = null
        super.onDestroyView()
    }

    override
    fun onResume() {
        super.onResume()
        // This cast throws a ClassCastException if the fragment is ever hosted by an activity that
        // is not a BaseActivity.
        val baseActivity = activity as BaseActivity
        if (baseActivity.budsManager().getScannedDevices().isNotEmpty()) {
            BudsRegistry.CommonHelper.safeNavigate(findNavController(), ActionLaunchDeviceList())
        }
    }

    override
    fun onViewCreated(
        view: View,
        bundle: Bundle?,
    ) {
        super.onViewCreated(view, bundle)
        budsViewModel.toggleToolbar(show = false)
        homeViewModel.isToolbarVisible.value = false
        val args = requireArguments()
        // Setting the class loader lets the Bundle unparcel values whose classes belong to this
        // app.
        args.classLoader = DashboardFragmentArgs::class.java.classLoader
        // A missing key counts as a fresh launch. For example, an empty argument Bundle yields
        // DashboardFragmentArgs(false), so the paired-device check below runs.
        freshLaunchState = if (args.containsKey("isNotFreshLaunch")) {
            DashboardFragmentArgs(args.getBoolean("isNotFreshLaunch"))
        } else {
            DashboardFragmentArgs(false)
        }
        view.setOnApplyWindowInsetsListener(DashboardInsetsListener())

        binding!!.viewPager.adapter = DashboardAdapter()
        TabLayoutMediator(
            binding!!.tabLayout,
            binding!!.viewPager,
            TabConfigStrategy(7),
        ).attach()

        binding!!.button.setOnClickListener(NavigationClickDispatcher(6, this))
        // Comparing with != true lets both a null state and false enter this branch.
        if (freshLaunchState?.isNotFreshLaunch != true) {
            // The load runs in viewModelScope, so it continues across view recreation; the result
            // arrives through pairedDevices rather than as a return value.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadPairedDevices()
            }
            // The observer is bound to viewLifecycleOwner, so it is removed in onDestroyView. An
            // empty list leaves the user on the dashboard.
            viewModel.pairedDevices.observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    BudsRegistry.CommonHelper.safeNavigate(findNavController(), ActionLaunchDeviceList())
                }
            }
        }
    }

    companion object {
        private val TAG = AppLog.defaultTag()
    }

    private var freshLaunchState: DashboardFragmentArgs? = null
}
