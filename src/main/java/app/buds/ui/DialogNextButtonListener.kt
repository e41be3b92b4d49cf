/*
 * Moves a paged alert dialog on the sounds screen forward one page, or on the last page applies
 * the audio state, records the hi-res mutex alert as shown and closes the dialog. It shares the
 * pager and both buttons with DialogPrevButtonListener, which reverses the button changes made
 * here.
 */
package app.buds.ui

import android.view.View
import android.widget.ImageButton
import app.pairing.ui.OnboardingAdapter as AlertPagesAdapter
import androidx.appcompat.app.AlertDialog
import com.motorola.motobuds.ui.fragment.SoundsFragment
import app.databinding.LayoutPageSliderBinding

class DialogNextButtonListener(
    private val dialogBinding: LayoutPageSliderBinding,
    private val adapter: AlertPagesAdapter,
    private val fragment: SoundsFragment,
    private val builder: AlertDialog,
    private val prevButton: ImageButton,
    private val rotateNext: Boolean,
    private val nextButton: ImageButton
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewPager = dialogBinding.viewPager
        // With three pages, index 2 is the last one; an empty page list gives -1, which no index
        // matches.
        val isLastPage = viewPager.currentItem == adapter.pages.size - 1
        if (isLastPage) {
            fragment.binding!!.updateChecked(false)
            fragment.setAudioState(false, true, false)
            fragment.mMotoBudsPreferencesManager.setMutexAlertShown("alert_dialog_mutex_hi_res")
            builder.dismiss()
        } else {
            prevButton.visibility = View.VISIBLE
            if (rotateNext) {
                // Clears the 180-degree rotation that the previous-button listener sets.
                nextButton.rotation = 0f
            }
            nextButton.setImageResource(2131231078)
            viewPager.currentItem = viewPager.currentItem + 1
        }
    }
}
