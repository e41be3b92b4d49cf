/*
 * Returning true marks every event as consumed, so the view's own touch handling never runs while
 * this listener is set.
 */
package geq

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Takes every touch, so a locked equalizer band cannot be moved. */
class BlockTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = true
}
