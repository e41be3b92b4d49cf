/*
 * A function object. GONE takes the app bar out of the layout so that content moves into its
 * space, unlike INVISIBLE.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.HomeActivity

/**
 * Shows or hides the home screen's app bar; a screen that draws its own header hides it.
 */
class ToolbarVisibilityHandler(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        activity.mBinding.toolbarBinding.appBarLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
