/*
 * Builds the buds pairing guide as a one-page pager for the model chosen in the navigation
 * arguments. The page text comes from string resources, the image comes from the argument, and the
 * next button is handed to ClickDispatcher.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import app.buds.ui.HiltPairDevicePageFragment
import app.buds.ui.PairDevicePageArgs as PairDevicePageFragmentArgs
import app.databinding.PagerBinding
import app.pairing.ui.OnboardingAdapter
import app.pairing.ui.PageItem
import app.ui.click.ClickDispatcher
import com.motorola.motobuds.R

/**
 * Representation of the individual pages needed for the Pair Buds process.
 */
class PairDevicePageFragment : HiltPairDevicePageFragment<PagerBinding>() {

    private val args: PairDevicePageFragmentArgs by navArgs()

    /** The chosen model's pairing guide; its next button goes on to the scan (ClickDispatcher kind 13). */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<PagerBinding>(inflater, R.layout.layout_pair_device, container, false)
        // An asset id of 0 becomes null through takeIf, so the page is built without an image; any
        // other id is passed on unchanged.
        val guide = PageItem(getString(R.string.setup_device_title), getString(R.string.boud_setup_insert_bud_msg),
            args.extraPairGuideAsset.takeIf { it != 0 })
        // A one-item list, so the pager holds only this guide page.
        binding.pager.adapter = OnboardingAdapter(requireContext(), listOf(guide), OnboardingAdapter.Kind.PAGE_VIEW)
        // requireViewById throws if the inflated layout has no next_button.
        binding.root.requireViewById<View>(R.id.next_button).setOnClickListener(ClickDispatcher(13, this))
        // Stored in the inherited field only after all wiring is done.
        this.binding = binding
        return binding.root
    }
}
