/*
 * Given to an AppBarLayout.Behavior, canDrag returning false means touch drags on the bar itself
 * never scroll it.
 */
package app.ui.appbar

import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps a collapsed app bar from being dragged open.
 */
class CollapsedAppBarDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}
