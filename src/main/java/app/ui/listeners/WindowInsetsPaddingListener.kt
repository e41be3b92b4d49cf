/*
 * Keeps a view clear of the navigation bar by setting its bottom padding to the bar's bottom
 * inset, keeping its other padding.
 */
package app.ui.listeners

import android.view.View
import android.view.WindowInsets

class WindowInsetsPaddingListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val navBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), navBarHeight)
        // The same insets are returned, so they are passed on unchanged.
        return insets
    }
}
