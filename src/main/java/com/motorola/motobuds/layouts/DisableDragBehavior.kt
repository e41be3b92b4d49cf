/*
 * Wraps the app bar's coordinator behaviour with an on/off switch. While disabled, nested scrolls
 * and direct touches are not passed on, so the app bar is not moved by them.
 */
package com.motorola.motobuds.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class DisableDragBehavior(
    context: Context, attrs: AttributeSet?
) : AppBarLayout.Behavior(context, attrs) {
    /**
     * Backing flag for disabled, true by default. Each override reads it at the moment an event
     * arrives.
     */
    private var dragEnabled = true

    /** Set by the screens that stop the app bar from being dragged. */
    var disabled: Boolean
        get() = !dragEnabled
        set(value) {
            dragEnabled = !value
        }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (dragEnabled) {
            // Skipping super leaves consumed untouched, so the scrolling child keeps the whole dy.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // Returning false declines the nested scroll, so the rest of that gesture's nested-scroll
        // callbacks are not sent to this behaviour.
        return dragEnabled && super.onStartNestedScroll(
            coordinatorLayout, child,
            directTargetChild, target, nestedScrollAxes, type
        )
    }

    // Touch events on the app bar are handled only while dragging is enabled.
    override fun onTouchEvent(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        return dragEnabled && super.onTouchEvent(coordinatorLayout, child, ev)
    }
}
