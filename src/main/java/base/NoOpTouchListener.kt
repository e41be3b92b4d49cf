/*
 * Returning true from onTouch consumes every event, so the view it is set on never handles touches
 * itself. The lint suppression covers onTouch never calling performClick.
 */
package base

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Takes every touch and does nothing with it, so a pager moves only when told to. */
class NoOpTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
