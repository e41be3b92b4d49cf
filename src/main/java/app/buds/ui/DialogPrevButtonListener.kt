/*
 * Steps the paged dialog back one page, hiding the previous button and restoring the next button's
 * image and, when rotateNext is set, its 180-degree rotation.
 */
package app.buds.ui

import android.view.View
import android.widget.ImageButton
import com.motorola.motobuds.ui.fragment.SoundsFragment
import app.databinding.LayoutPageSliderBinding

class DialogPrevButtonListener(
    private val prevButton: ImageButton,
    private val nextButton: ImageButton,
    private val rotateNext: Boolean,
    private val dialogBinding: LayoutPageSliderBinding
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The button stays hidden until the next-button listener makes it visible again.
        prevButton.visibility = View.GONE
        nextButton.setImageResource(2131231147)
        if (rotateNext) {
            nextButton.rotation = 180f
        }
        val viewPager = dialogBinding.viewPager
        viewPager.currentItem = viewPager.currentItem - 1
    }

}
