/*
 * Each row inflates item_onboarding_page and binds the title, the text and the picture of the page
 * at the same position, in the list's own order.
 */
package app.pairing.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.motorola.motobuds.R

/**
 * The onboarding pager's pages, one [PageItem] each, in order.
 */
class OnboardingAdapter(
    val context: Context,
    val pages: List<PageItem>,
    val kind: Kind,
) : RecyclerView.Adapter<OnboardingAdapter.PageViewHolder>() {

    enum class Kind {
        PAGE_VIEW,
    }

    override fun getItemCount(): Int = pages.size

    /**
     * Inflated with attachToRoot false, because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_onboarding_page, parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        holder.title.text = page.title
        holder.description.text = page.description
        // A page without a picture shows none.
        if (page.imageRes == null) {
            holder.image.visibility = View.GONE
        } else {
            // Set back to visible because a recycled holder may have been hidden for an earlier
            // page without a picture.
            holder.image.setImageResource(page.imageRes)
            holder.image.visibility = View.VISIBLE
        }
    }

    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the layout lacks any of these ids, so a layout change fails
         * as soon as a row is created.
         */
        val image: ImageView = view.requireViewById(R.id.page_image)
        val title: TextView = view.requireViewById(R.id.page_title)
        val description: TextView = view.requireViewById(R.id.page_description)
    }
}
