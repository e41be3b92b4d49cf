/*
 * Sets a view's layout-params width, then requests layout so it applies.
 */
package ui.dots

import android.view.View

fun View.setViewWidth(width: Int) {
    val layoutParams = layoutParams
    layoutParams.width = width
    requestLayout()
}
