/*
 * Builds a tabbed pager of gesture settings for the left earbud, the right earbud and, when the
 * model supports live translation or audio sharing, a third tab. A single support flag decides the
 * tab count, the names in tabNames and what GesturePagerAdapter is told. A TabLayoutMediator links
 * tabs to pages, and a tab-selection listener swaps the earbud animation to match the selected
 * tab. onCreateView only inflates and binds. The pager, mediator and listener are built in
 * onViewCreated and released in onDestroyView.
 */
package com.motorola.motobuds.ui.fragment

import adapter.GesturePagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.buds.ui.GestureFragmentBase
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.motorola.motobuds.R
import com.motorola.motobuds.common.DeviceAssets
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.GestureControlsViewModel
import app.databinding.TabPagerBaseBinding
import app.bud.features.FeatureSupportChecker
import javax.inject.Inject

class GestureFragment : GestureFragmentBase<TabPagerBaseBinding>() {
    private val gestureViewModel: GestureControlsViewModel by activityViewModels()
    private val detailedInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()

    /**
     * Null until onViewCreated runs, replaced by a new attached mediator on each view recreation,
     * and detached in onDestroyView.
     */
    var tabMediator: TabLayoutMediator? = null

    /**
     * Field-injected; it must be set before onViewCreated reads it, or the lateinit access throws.
     */
    @Inject
    lateinit var budsFeatureManager: FeatureSupportChecker

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.tab_pager_base, container, false, null)
        binding.setViewModel(gestureViewModel)
        budsViewModel.screenTitle.setValue(getString(R.string.hyper_actions))
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the adapter and detaching the mediator before super drops the pager's and tab
        // layout's references to objects tied to the view being destroyed.
        binding.viewPager.adapter = null
        tabMediator?.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This one flag decides whether the third tab is added, what the adapter is told and how
        // many names tabNames holds.
        val getTranslateFeatureSupported =
            budsFeatureManager.supportsLiveTranslation(detailedInfoViewModel.modelId.get().toString()) ||
                    budsFeatureManager.supportsAudioSharing(detailedInfoViewModel.modelId.get().toString())
        val tabLayout = binding.tabLayout

        val leftEarbudTab = tabLayout.newTab()
        leftEarbudTab.setText(2132017559)
        tabLayout.addTab(leftEarbudTab)

        val rightEarbudTab = tabLayout.newTab()
        rightEarbudTab.setText(2132017918)
        tabLayout.addTab(rightEarbudTab)

        if (getTranslateFeatureSupported) {
            val translateTab = tabLayout.newTab()
            translateTab.setText(2132017264)
            tabLayout.addTab(translateTab)
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)

        val viewPager = binding.viewPager
        val adapter = GesturePagerAdapter(childFragmentManager, lifecycle, getTranslateFeatureSupported)

        viewPager.adapter = adapter

        // Defaults to 0 without arguments or a page_index key. Only 0 to 2 move the pager, and
        // they do so without animation. For example, 5 or -1 leaves the first page shown.
        val pageIndex = arguments?.getInt("page_index", 0) ?: 0

        if (pageIndex in 0 until 3) {
            viewPager.setCurrentItem(pageIndex, false)

        }

        binding.tabsInclude.animationView.setModelId(detailedInfoViewModel.modelId.get().toString())
        binding.tabsInclude.animationView.setColorId(detailedInfoViewModel.colorId.get().toString())

        // Starts on the left-earbud animation; later changes come only from the selection listener
        // below.
        binding.tabsInclude.animationView.setAnimationSrc(DeviceAssets.AnimationState.GESTURE_LEFT)

        val tabNames = if (getTranslateFeatureSupported) {
            arrayOf(
                resources.getString(R.string.left_earbud),
                resources.getString(R.string.right_earbud),
                resources.getString(R.string.translate)
            )
        } else {
            arrayOf(resources.getString(R.string.left_earbud), resources.getString(R.string.right_earbud))
        }

        // Labels each page from tabNames by position, so the array must have an entry for every
        // adapter page.
        tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabNames[position]
        }.apply { attach() }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions 0, 1 and 2 pick the left, right and both-earbud animations; any other
                // position keeps the current one.
                when (tabLayout.selectedTabPosition) {
                    0 -> {
                        binding.tabsInclude.animationView.setAnimationSrc(DeviceAssets.AnimationState.GESTURE_LEFT)
                    }

                    1 -> {
                        binding.tabsInclude.animationView.setAnimationSrc(DeviceAssets.AnimationState.GESTURE_RIGHT)
                    }

                    2 -> {
                        binding.tabsInclude.animationView.setAnimationSrc(DeviceAssets.AnimationState.GESTURE_BOTH)
                    }
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
