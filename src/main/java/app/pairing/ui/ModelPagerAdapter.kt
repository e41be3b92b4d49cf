/*
 * Builds the two tutorial pages, and each page's look depends on a state object stored per
 * position in pageItems. setPageItem stores a state and calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, the pager then drops its pages and rebuilds them through
 * instantiateItem, which reads the latest state. Page 0 picks its hint text from the model's
 * gesture mapping mode and its image from FirstPageState. Page 1 shows each bud as in or out of
 * the case from SecondPageState.
 */
package app.pairing.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.bud.features.FeatureSupportChecker
import com.motorola.motobuds.R
import java.util.HashMap

class ModelPagerAdapter(
    val context: Context,
    val modelId: String,
    val repository: FeatureSupportChecker,
) : PagerAdapter() {

    /**
     * Keyed by page position. A missing key, a null value or a state of the wrong type leaves that
     * page as its layout inflates it.
     */
    val pageItems = HashMap<Int, Any?>()

    /**
     * Only positions 0 and 1 are ever instantiated, so a state stored under any other key has no
     * visible effect.
     */
    fun setPageItem(position: Int, viewItem: Any?) {
        pageItems[position] = viewItem
        notifyDataSetChanged()
    }

    // Page 0 (tips_one) and page 1 (tips_cover), the two the tutorial's states move between.
    override fun getCount(): Int = 2

    /**
     * instantiateItem returns the page view itself as the page's key, so identity is the whole
     * check.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }

    /**
     * Every page is reported as gone, so each notifyDataSetChanged recreates the pages with the
     * new states; otherwise pages already built would keep their old images.
     */
    override fun getItemPosition(any: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Any position other than 0 gets the cover layout, though getCount only allows positions 0
        // and 1.
        val pageView = if (position == 0) {
            inflater.inflate(R.layout.tips_one, null)
        } else {
            inflater.inflate(R.layout.tips_cover, null)
        }
        pageItems[position]?.let { pageItem ->
            if (position == 0 && pageItem is FirstPageState) {
                val gestureImage = pageView.requireViewById<ImageView>(R.id.tips_image)
                val textView = pageView.requireViewById<TextView>(R.id.page_text)
                val mManager = repository.featuresConfigManager
                // Gesture mode 0 and 1 each get their own hint text
                val isDTGOrTap1 = mManager.getGestureMapping(modelId)?.mode == 0
                // A null mapping makes both flags false. Any mode other than 0 or 1, for example
                // 2, also keeps the layout's own text.
                val isTap2OrGMAIApp = mManager.getGestureMapping(modelId)?.mode == 1
                if (isDTGOrTap1) {
                    textView.text = context.getString(R.string.tips_page_one_1)
                } else if (isTap2OrGMAIApp) {
                    textView.text = context.getString(R.string.tips_page_one_tap)
                }
                // showTipsHeader chooses between the two-image and single-image drawables.
                if (pageItem.showTipsHeader) gestureImage.setImageResource(R.drawable.tips_1)
                else gestureImage.setImageResource(R.drawable.tips_1_single)
            } else if (position == 1 && pageItem is SecondPageState) {
                val leftImage = pageView.requireViewById<ImageView>(R.id.left_side)
                val rightImage = pageView.requireViewById<ImageView>(R.id.right_side)
                // Each side is set on its own: a bud in the case gets the "on" drawable, otherwise
                // the "off" one.
                leftImage.setImageResource(if (pageItem.leftBudInCase) R.drawable.tips_cover_left_on else R.drawable.tips_cover_left_off)
                rightImage.setImageResource(if (pageItem.rightBudInCase) R.drawable.tips_cover_right_on else R.drawable.tips_cover_right_off)
            }
        }
        (container as ViewPager).addView(pageView, 0)
        // The returned view is the one isViewFromObject matches and destroyItem removes.
        return pageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        (container as ViewPager).removeView(any as View?)
    }
}
