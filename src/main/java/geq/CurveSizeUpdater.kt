/*
 * A Runnable that converts dp sizes to pixels with the display density and updates the curve
 * view's layout params. It also pads every band row currently laid out, then redraws the curve.
 */
package geq

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.motorola.motobuds.R
import com.motorola.motobuds.layouts.CurveView
import com.motorola.motobuds.layouts.GeqView

/**
 * Applies the sizes (in dp) the equalizer picked for its new height: the curve's side margins and
 * height, the shown bands' side padding; then draws the curve again.
 */
class CurveSizeUpdater(
    private val view: GeqView,
    private val paddingDp: Int,
    private val marginDp: Int,
    private val heightDp: Int
) : Runnable {
    override fun run() {
        val density = view.resources.displayMetrics.density
        val curveView = view.findViewById<CurveView>(R.id.curve_view)!!
        val lp = curveView.layoutParams as ViewGroup.MarginLayoutParams
        // Example: 16 dp at density 2.75 gives 44 px, because toInt drops any fraction.
        lp.marginStart = (marginDp * density).toInt()
        lp.marginEnd = (marginDp * density).toInt()
        lp.height = (heightDp * density).toInt()
        // Assigning the params back is what requests a new layout, which editing the object alone
        // does not.
        curveView.layoutParams = lp
        val padding = (paddingDp * density).toInt()
        val bands = view.findViewById<RecyclerView>(R.id.manual_gains_seek_bar_list)!!
        // Only the attached child rows are padded, so rows bound later keep their own padding.
        for (i in 0 until bands.childCount) {
            val wrapper = bands.getChildAt(i).findViewById<View>(R.id.wrapper) ?: continue
            wrapper.setPadding(padding, wrapper.paddingTop, padding, wrapper.paddingBottom)
        }
        GeqView.updateCurveView(view)
    }
}
