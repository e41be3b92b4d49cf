/*
 * Hides the home collapsing toolbar layout with GONE when the flag is true, releasing its space,
 * and shows it again when false.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.HomeActivity

class HomeCollapsingVisibilityObserver(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(isCallActive: Boolean) {
        if (isCallActive) {
            activity.mBinding.toolbarBinding.toolbarLayout.visibility = View.GONE
        } else {
            activity.mBinding.toolbarBinding.toolbarLayout.visibility = View.VISIBLE
        }
    }
}
