/*
 * Copies the touch coordinates, progress and swipe edge out of a platform BackEvent once, at
 * construction, through BudListenManager accessors into read-only fields, and formats them as a
 * BackEventCompat{...} string.
 */
package app.tasks

import android.window.BackEvent

class BackEventData (backEvent: BackEvent) {
    val touchX: Float
    val touchY: Float
    val progress: Float
    val swipeEdge: Int

    init {
        touchX = BudListenManager.getTouchX(backEvent)
        touchY = BudListenManager.getTouchY(backEvent)
        progress = BudListenManager.getProgress(backEvent)
        swipeEdge = BudListenManager.getSwipeEdge(backEvent)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("BackEventCompat{")
        sb.append("touchX=").append(touchX)
        sb.append(", touchY=").append(touchY)
        sb.append(", progress=").append(progress)
        sb.append(", swipeEdge=").append(swipeEdge)
        sb.append('}')
        return sb.toString()
    }
}
