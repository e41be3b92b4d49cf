/*
 * Supplies a ViewPager with two pages, one per title, each a fresh inflation of the same page
 * layout. The page view is also the key object the pager gets back, so isViewFromObject can
 * compare by identity and destroyItem can remove it with a plain cast.
 */
package app.zendadex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.motorola.motobuds.R

/**
 * The gesture tutorial's pages (ZendaDexFragment): double tap, then touch and hold. Each page holds
 * the three images the screen changes as the earbuds report the gestures; the titles name the tabs.
 */
class GestureTutorialPagerAdapter(private val context: Context) : PagerAdapter() {
    private val titles = intArrayOf(R.string.gesture_double_tap, R.string.hold_gesture_title)

    override fun getCount(): Int = titles.size

    /**
     * The position must be 0 or 1, since it indexes titles directly. Any other value throws from
     * the array.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflating against the container gives the page its layout params without attaching it.
        // The next line then adds it exactly once.
        val page = LayoutInflater.from(context).inflate(R.layout.gesture_tutorial_page, container, false)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The key is the view that instantiateItem returned, so this cast always holds.
        container.removeView(any as View)
    }
}
