/*
 * Moves a view clear of the system bars by setting its top margin to the status bar inset and its
 * bottom margin to the navigation bar inset, with left and right set to zero.
 */
package app.buds.ui

class DashboardInsetsListener : android.view.View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: android.view.View, insets: android.view.WindowInsets): android.view.WindowInsets {
        val navigationBarInsets = insets.getInsets(android.view.WindowInsets.Type.navigationBars())
        val statusInsets = insets.getInsets(android.view.WindowInsets.Type.statusBars())
        // This cast throws unless the view's layout params are FrameLayout params.
        val layoutParams = view.getLayoutParams() as android.widget.FrameLayout.LayoutParams
        layoutParams.setMargins(0, statusInsets.top, 0, navigationBarInsets.bottom)
        view.setLayoutParams(layoutParams)
        // The insets are returned unchanged rather than consumed.
        return insets
    }
}
