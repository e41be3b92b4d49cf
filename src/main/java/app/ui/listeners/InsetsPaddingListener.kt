/*
 * The bottom padding follows the system bars each time insets are dispatched to the view.
 */
package app.ui.listeners

import android.app.Activity
import android.view.View
import android.view.WindowInsets

class InsetsPaddingListener(
    val activity: Activity,
    val type: Int,
) : View.OnApplyWindowInsetsListener {
    /**
     * Pads the screen's root above the system bars at the bottom; the insets go on to the child
     * views unconsumed.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        // Example: a 48 px bottom bar sets the bottom padding to 48 while left, top and right keep
        // their values. The new value replaces the old one, so repeated dispatches do not add up.
        val bottom = windowInsets.getInsets(WindowInsets.Type.systemBars()).bottom
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
        return windowInsets
    }
}
