/*
 * Given to an AppBarLayout.Behavior, canDrag returning true lets touch drags on the bar scroll it
 * in every state.
 */
package app.ui.appbar

import com.google.android.material.appbar.AppBarLayout

/**
 * Lets the user drag the app bar while it is shown expanded.
 */
class ExpandedAppBarDragCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = true
}
