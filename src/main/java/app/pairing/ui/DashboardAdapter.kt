/*
 * Shows a fixed dashboard of four cards, each with an image, a title and a shared default
 * description, all given as resource ids. The list is built once when the adapter is created, and
 * building it also calls CommonHelper.initialize(). onCreateViewHolder inflates one data-bound
 * layout per row, and onBindViewHolder copies the item at the given position into that layout's
 * image view and two text views.
 */
package app.pairing.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.BudModel
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry.CommonHelper
import androidx.databinding.DataBindingUtil
import app.databinding.ImageTwoTextBinding

class DashboardAdapter : RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder>() {
    
    // Dashboard data with titles from strings
    data class DashboardItem(
        val modelId: String,
        val title: Int,
        val description: Int = R.string.battary_flip,
        val image: Int
    )
    
    /**
     * Never changes after construction, so getItemCount is always 4; two entries share the GUITAR
     * model id and differ only in title and image.
     */
    private val items = listOf(
        DashboardItem(
            modelId = BudModel.FLUTE.id,
            title = R.string.edge_x70,
            image = R.drawable.edge_x70,

        ),
        run {
            /**
             * Runs once for each adapter instance, as a side effect of building the list, before
             * the OBOE entry is created.
             */
            CommonHelper.initialize()
            DashboardItem(
                modelId = BudModel.OBOE.id,
                title = R.string.oboe_title,
                image = R.drawable.oboe_image
            )
        },
        DashboardItem(
            modelId = BudModel.GUITAR.id,
            title = R.string.edge_50,
            image = R.drawable.edge_50_images,

        ),
        DashboardItem(
            modelId = BudModel.GUITAR.id,
            title = R.string.ranger_30_title,
            image = R.drawable.ranger_30,
        )
    )
    
    // View holder for dashboard items
    inner class DashboardViewHolder(val binding: ImageTwoTextBinding) : RecyclerView.ViewHolder(binding.root)
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        // Passing parent without attaching lets the layout params resolve against the
        // RecyclerView, which adds the row view itself.
        val binding = DataBindingUtil.inflate<ImageTwoTextBinding>(
            LayoutInflater.from(parent.context),
            R.layout.dashboard_items,
            parent,
            false,
        )
        return DashboardViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        val item = items[position]
        // Set image and text
        with(holder.binding) {
            iconView.setImageResource(item.image)
            // The Int overload looks the title up as a string resource, so title and description
            // must be string ids, not raw numbers.
            firstText.setText(item.title)
            secondText.setText(item.description)

        }
    }
    
    override fun getItemCount(): Int = items.size
}
