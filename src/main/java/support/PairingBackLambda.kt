/*
 * Function object that the pairing screens call with the wanted app-bar state; it moves the bar at
 * once and swaps in a matching drag behavior.
 */
package support

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.appbar.CollapsedAppBarDragCallback
import app.ui.appbar.ExpandedAppBarDragCallback
import com.google.android.material.appbar.AppBarLayout
import com.motorola.motobuds.ui.activity.PairingActivity

/**
 * Expands or collapses the pairing app bar without animation, with a behavior whose drag callback
 * matches the state (as the tutorial's observer of the same value).
 */
class PairingBackLambda(private val activity: PairingActivity) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        val appBar = activity.binding.toolbarBinding.appBarLayout
        appBar.setExpanded(expanded, false)
        // Each call installs a new behavior in place of the old one, so the drag rule always
        // follows the last state set.
        val behavior = AppBarLayout.Behavior()
        behavior.setDragCallback(if (expanded) ExpandedAppBarDragCallback() else CollapsedAppBarDragCallback())
        (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
    }
}
