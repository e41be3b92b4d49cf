/*
 * Sets the home app bar expanded or collapsed from a Boolean flag, without animation. It then
 * attaches a fresh AppBarLayout.Behavior carrying the matching drag callback. Each call discards
 * the previous behavior on the bar's CoordinatorLayout params instead of updating it.
 */
package app.ui.listeners

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.appbar.CollapsedAppBarDragCallback
import app.ui.appbar.ExpandedAppBarDragCallback
import com.google.android.material.appbar.AppBarLayout
import com.motorola.motobuds.ui.activity.HomeActivity

class HomeAppBarObserver(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(isCallActive: Boolean) {
        // The second argument false applies the state instantly; true expands and false collapses.
        activity.mBinding.toolbarBinding.appBarLayout.setExpanded(
            isCallActive,
            false
        )
        if (isCallActive) {
            // The cast throws ClassCastException if the app bar is not a direct child of a
            // CoordinatorLayout.
            val params = activity.mBinding.toolbarBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(ExpandedAppBarDragCallback())
            params.behavior = behavior
        } else {
            val params = activity.mBinding.toolbarBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(CollapsedAppBarDragCallback())
            params.behavior = behavior
        }
    }
}
