/*
 * Shows a flat list that mixes section headers and bud rows in a RecyclerView. getItemViewType
 * maps each entry to type 0 or 1, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills it from the entry at the same position. Tapping a bud row goes through
 * SurveyClickListener with kind 0, which calls onBudClick with that row's bud.
 */
package app.pairing.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.buds.BudItem
import app.buds.BudListItem
import com.motorola.motobuds.R
import com.motorola.motobuds.common.DeviceAssets
import com.motorola.motobuds.layouts.MotoBudsImageView

/**
 * Nothing here changes items or calls a notify method, so the caller must notify the adapter if it
 * changes the list's contents.
 */
class BudListAdapter(
    val items: List<BudListItem>,
    val onBudClick: (BudItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    // 0 is a header row, 1 a bud row
    override fun getItemViewType(position: Int): Int {
        // This when has no else branch, so Header and Item must cover every BudListItem the list
        // can hold.
        return when (items[position]) {
            is BudListItem.Header -> 0
            is BudListItem.Item -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding picks its branch by holder class, and the as? casts make a holder and item that
        // don't match skip binding silently.
        if (holder is HeaderViewHolder) {
            val header = items[position] as? BudListItem.Header
            if (header != null) {
                holder.title.setText(header.title)
            }
        } else if (holder is BudViewHolder) {
            val budRow = items[position] as? BudListItem.Item
            if (budRow != null) {
                val image = holder.image
                image.setImageSrc(DeviceAssets.IconFileType.BUDS_COMBINED)
                val bud = budRow.bud
                // A null colorId falls back to "0", so the image always gets a non-null colour.
                image.setDeviceData(bud.modelId, bud.colorId ?: "0")
                holder.name.text = bud.name
                // The listener is set again on every bind, so a recycled row reports its current
                // bud, not the bud it first showed.
                holder.itemView.setOnClickListener(SurveyClickListener(this, 0, bud))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 inflates a bud row.
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bud_header, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bud, parent, false)
            BudViewHolder(view)
        }
    }

    class BudViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a layout change fails when the
         * holder is created.
         */
        val image: MotoBudsImageView = view.requireViewById(R.id.iv_bud)
        val name: TextView = view.requireViewById(R.id.tv_bud_name)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.tv_header)
    }
}
