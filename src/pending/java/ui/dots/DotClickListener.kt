/*
 * Handles clicks on one dot of a DotsIndicator. When dots are clickable and the pager count
 * exceeds this dot's position, it calls b on the pager with that position.
 */
package ui.dots

import android.view.View
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class DotClickListener internal constructor(
    private val indicator: DotsIndicator,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val dotsIndicator: BaseDotsIndicator = indicator
        if (dotsIndicator.dotsClickable) {
            // A missing pager counts as zero pages, so no call is made.
            val count = dotsIndicator.pager?.count ?: 0
            if (this.position < count) {
                dotsIndicator.pager!!.b(this.position)
            }
        }
    }
}
