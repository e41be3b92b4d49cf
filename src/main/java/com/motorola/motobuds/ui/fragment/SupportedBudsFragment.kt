/*
 * Lists the visible bud models in a two-column grid and opens the pairing dialog for the one
 * tapped. The list is built once in onViewCreated, grouped OWS then TWS, with a header for each
 * group. The same list feeds both the adapter and the span lookup, so positions line up. When
 * launched with the pairing action, back finishes the activity and those below it with the same
 * affinity.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.buds.BudItem
import app.buds.BudListItem
import app.model.BudModel
import app.buds.model.ConnectionType
import app.buds.ui.HiltSupportedBudsFragment
import app.databinding.RecyclerBinding
import app.pairing.ui.BudListAdapter
import com.motorola.motobuds.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SupportedBudsFragment : HiltSupportedBudsFragment<RecyclerBinding>() {

    companion object {
        const val SUPPORTED_BUDS_DEFAULT = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<RecyclerBinding>(inflater, R.layout.recycler, container, false).apply {
            lifecycleOwner = this@SupportedBudsFragment
        }
        // Registered only for the START_PAIRING action and tied to this fragment's lifecycle, so
        // it is removed when the fragment is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finishAffinity()
            }
        }
        if (requireActivity().intent.action == "com.motorola.motobuds.START_PAIRING") {
            requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // postValue delivers the title on the main thread later, not at once.
        budsViewModel.title.postValue(requireContext().getString(R.string.setup_device_title))
        val items: List<BudListItem> = ArrayList<BudListItem>().apply {
            // Visible models whose connection type is neither OWS nor TWS are not listed.
            val visibleModels = BudModel.entries.filter { it.visible }
            val owsBuds = visibleModels.filter { it.connectionType == ConnectionType.OWS }
            // A header is added only when its group has buds; e.g. three OWS and no TWS models
            // give four entries: one header and three items.
            if (owsBuds.isNotEmpty()) {
                add(BudListItem.Header(R.string.compatible_buds_header))
                owsBuds.forEach {
                    add(BudListItem.Item(BudItem(it.id, it.pairGuideAsset, it.model, it.color)))
                }
            }
            val twsBuds = visibleModels.filter { it.connectionType == ConnectionType.TWS }
            if (twsBuds.isNotEmpty()) {
                add(BudListItem.Header(R.string.single_buds_header))
                twsBuds.forEach {
                    add(BudListItem.Item(BudItem(it.id, it.pairGuideAsset, it.model, it.color)))
                }
            }
        }
        // Passes the tapped model, colour and pair guide asset to the pair dialog destination.
        val onItemClicked: (BudItem) -> Unit = {
            val bundle = Bundle().apply {
                putInt("page_number", 2)
                putString("extra_model", it.model)
                putString("extra_color", it.color)
                putInt("extra_pair_guide_asset", it.pairGuideAsset)
            }
            findNavController().navigate(R.id.show_pair_dialog, bundle)
        }
        val adapter = BudListAdapter(items, onItemClicked)
        val gridLayoutManager = GridLayoutManager(context, 2)
        // Example: a header and three items lay out as a full-width header row, a row of two items
        // and a row with one.
        gridLayoutManager.spanSizeLookup = SupportedBudsSpanSizeLookup(items)
        binding.apply {
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = adapter
        }
    }

    // Headers take the full row, buds share it two by two
    class SupportedBudsSpanSizeLookup(private val items: List<BudListItem>) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Indexes the same list the adapter shows; the when covers both item kinds.
         */
        override fun getSpanSize(position: Int): Int {
            return when (items[position]) {
                is BudListItem.Header -> 2
                is BudListItem.Item -> 1
            }
        }
    }
}
