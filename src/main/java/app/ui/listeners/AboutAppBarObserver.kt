/*
 * Sets the About screen's app bar expanded or collapsed from a Boolean flag, without animation. It
 * then installs a new AppBarLayout.Behavior whose drag callback matches that state. Each call
 * replaces whatever behavior was on the bar's CoordinatorLayout params, so no state carries over
 * from earlier calls.
 */
package app.ui.listeners

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.appbar.CollapsedAppBarDragCallback
import app.ui.appbar.ExpandedAppBarDragCallback
import com.google.android.material.appbar.AppBarLayout
import com.motorola.motobuds.ui.activity.AboutAppActivity

class AboutAppBarObserver(private val activity: AboutAppActivity) : (Boolean) -> Unit {
    override fun invoke(isCallActive: Boolean) {
        // True expands and false collapses; the second argument false makes the change instant
        // instead of animated.
        activity.mBinding.motoBudsAppbar.setExpanded(
            isCallActive,
            false
        )
        if (isCallActive) {
            // The cast throws ClassCastException if the bar's parent is not a CoordinatorLayout.
            val params = activity.mBinding.motoBudsAppbar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(ExpandedAppBarDragCallback())
            params.behavior = behavior
        } else {
            val params = activity.mBinding.motoBudsAppbar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(CollapsedAppBarDragCallback())
            params.behavior = behavior
        }
    }
}
