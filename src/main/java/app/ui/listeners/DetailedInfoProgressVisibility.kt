/*
 * Hides the collapsing toolbar while progress is shown and restores it otherwise. GONE is used
 * rather than INVISIBLE, so the toolbar also gives up its layout space.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class DetailedInfoProgressVisibility(
    val activity: BudsDetailedInfoActivity
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (visible) {
            activity.mBinding.appBar.collapsingToolbar.visibility = View.GONE
        } else {
            activity.mBinding.appBar.collapsingToolbar.visibility = View.VISIBLE
        }
    }
}
