/*
 * Hides the tutorial's collapsing toolbar while progress is visible and shows it again afterwards.
 * Because GONE is used, the hidden toolbar takes no layout space.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.TutorialActivity

class TutorialProgressVisibility(
    val activity: TutorialActivity
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            activity.mBinding.includedLayout.collapsingToolbar.visibility = View.GONE
        } else {
            activity.mBinding.includedLayout.collapsingToolbar.visibility = View.VISIBLE
        }
    }
}
