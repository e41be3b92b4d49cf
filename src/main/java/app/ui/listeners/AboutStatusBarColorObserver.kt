/*
 * Passes each received Int through ThemeColors.resolveColor and paints both the collapsing toolbar
 * background and the window status bar with the result, so the two always share one color.
 */
package app.ui.listeners

import theme.ThemeColors
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.motorola.motobuds.ui.activity.AboutAppActivity

class AboutStatusBarColorObserver(
    private val activity: AboutAppActivity,
    private val toolbarLayout: CollapsingToolbarLayout
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        val colorMain = ThemeColors.resolveColor(activity, value)
        toolbarLayout.setBackgroundColor(colorMain)
        activity.window.statusBarColor = colorMain
    }
}
