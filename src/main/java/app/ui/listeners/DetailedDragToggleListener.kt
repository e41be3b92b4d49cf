/*
 * Turns dragging of the detail screen's app bar on or off from a Boolean flag, then snaps the bar
 * to match. It reuses a DisableDragBehavior already attached to the bar's CoordinatorLayout
 * params. It creates and attaches one only when none is there, so repeated calls keep a single
 * instance.
 */
package app.ui.listeners

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.motorola.motobuds.layouts.DisableDragBehavior
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class DetailedDragToggleListener(private val activity: BudsDetailedInfoActivity) : (Boolean) -> Unit {
    override fun invoke(isCallActive: Boolean) {
        if (isCallActive) {
            // Disable drag
            val params = activity.mBinding.appBar.appBar.layoutParams as CoordinatorLayout.LayoutParams
            // as? gives null when no behavior or a different behavior type is attached; that one
            // is then replaced by a new DisableDragBehavior.
            var behavior = params.behavior as? DisableDragBehavior
            if (behavior == null) {
                behavior = DisableDragBehavior(activity, null)
                params.behavior = behavior
            }
            behavior.disabled = isCallActive
        } else {
            // Enable drag
            val params = activity.mBinding.appBar.appBar.layoutParams as CoordinatorLayout.LayoutParams
            var behavior = params.behavior as? DisableDragBehavior
            if (behavior == null) {
                behavior = DisableDragBehavior(activity, null)
                params.behavior = behavior
            }
            behavior.disabled = isCallActive
        }
        // Runs after the drag flag is set in either branch; true expands and false collapses,
        // without animation.
        activity.mBinding.appBar.appBar.setExpanded(
            isCallActive,
            false
        )
    }
}
