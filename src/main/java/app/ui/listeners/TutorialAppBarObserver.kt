/*
 * Sets the tutorial screen's included app bar expanded or collapsed from a Boolean flag, with no
 * animation. It then replaces the bar's behavior with a new AppBarLayout.Behavior whose drag
 * callback matches the new state. Since a fresh behavior is built on every call, nothing from an
 * earlier behavior instance survives.
 */
package app.ui.listeners

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.appbar.CollapsedAppBarDragCallback
import app.ui.appbar.ExpandedAppBarDragCallback
import com.google.android.material.appbar.AppBarLayout
import com.motorola.motobuds.ui.activity.TutorialActivity

class TutorialAppBarObserver(private val activity: TutorialActivity) : (Boolean) -> Unit {
    override fun invoke(isCallActive: Boolean) {
        // True expands and false collapses; passing false as the second argument skips the
        // animation.
        activity.mBinding.includedLayout.motoBudsHomeAppbar.setExpanded(
            isCallActive,
            false
        )
        if (isCallActive) {
            // The cast fails with ClassCastException if the bar is not laid out inside a
            // CoordinatorLayout.
            val params = activity.mBinding.includedLayout.motoBudsHomeAppbar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(ExpandedAppBarDragCallback())
            params.behavior = behavior
        } else {
            val params = activity.mBinding.includedLayout.motoBudsHomeAppbar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(CollapsedAppBarDragCallback())
            params.behavior = behavior
        }
    }
}
