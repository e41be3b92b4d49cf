/*
 * Shows a bottom sheet listing the visible bud models in a two-column grid, grouped under section
 * headers, and navigates onward with the chosen item's details. onCreateView inflates the layout
 * and stores the binding, and onViewCreated then reads it. onViewCreated builds one flat list of
 * headers and items. The adapter and the span lookup both index into that same list by position,
 * so they must stay in step.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.model.BudModel
import app.buds.model.ConnectionType
import app.buds.ui.HiltDeviceBottomSheetFragment
import app.databinding.ImageRecyclerBinding
import app.buds.BudItem
import app.buds.BudListItem
import app.pairing.ui.BudListAdapter
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog

class BudPickerFragment : HiltDeviceBottomSheetFragment() {

    /**
     * Set in onCreateView; onViewCreated dereferences it with !!, so it relies on onCreateView
     * having run first.
     */
    private var binding: ImageRecyclerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<ImageRecyclerBinding>(
            inflater, R.layout.image_recycler, container, false
        )
        this.binding = binding
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sync nav bar color with the modal background (surface) for seamless appearance
        val typedValue = TypedValue()
        // Passing true resolves references, so typedValue.data holds the final colour value rather
        // than a resource reference.
        requireContext().theme.resolveAttribute(R.attr.colorSurface, typedValue, true)
        val surfaceColor = typedValue.data
        requireDialog().window?.navigationBarColor = surfaceColor

        // Tapping the image closes the sheet.
        binding!!.imageView.setOnClickListener { dismiss() }

        val items = mutableListOf<BudListItem>()

        // Only entries flagged visible are listed.
        val buds = BudModel.entries.filter { it.visible }

        // Group buds by connection type
        val budsByType = buds.groupBy { it.connectionType }

        // Helper function to add a single group to the items list
        fun addGroupItems(
            groupType: ConnectionType,
            @StringRes headerRes: Int
        ) {
            // A missing or empty group adds nothing, so no header appears without items; with no
            // visible TWS models the list is just the OWS header followed by OWS items.
            budsByType[groupType]?.takeIf { it.isNotEmpty() }?.let { budsForType ->
                items.add(BudListItem.Header(headerRes))
                items.addAll(budsForType.map { budModel ->
                    BudListItem.Item(
                        BudItem(
                            budModel.id,
                            budModel.imageRes,
                            budModel.name,
                            budModel.imageUrl
                        )
                    )
                })
            }
        }

        // Add groups in rendering order: OWS first, TWS second
        addGroupItems(ConnectionType.OWS, R.string.power_buds_section_title)
        addGroupItems(ConnectionType.TWS, R.string.tws_buds_section_title)

        // Each tap builds a fresh argument bundle from the tapped item and navigates to the
        // budsPickerFragment destination.
        val adapter = BudListAdapter(items) { budItem ->
            val args = Bundle().apply {
                putInt("page_number", 2)
                putString("extra_model", budItem.model)
                putString("extra_color", budItem.color)
                putInt("extra_pair_guide_asset", budItem.pairGuideAsset)
            }
            findNavController().navigate(R.id.budsPickerFragment, args)
        }

        // Two spans per row; the lookup below decides how many each position takes.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers take both spans and items one each, so a header followed by three items
                // gives a full-width header row, a row of two items, then a row with one item.
                return when (items[position]) {
                    is BudListItem.Header -> 2
                    is BudListItem.Item -> 1
                }
            }
        }

        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
    }

    companion object {
        val TAG: String = AppLog.LogTag.tag()
        const val defaultIndex = 0
    }
}
