/*
 * A function object that takes a theme attribute id. One resolved colour goes to both the window's
 * status bar and the app bar, so the two always match.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.HomeActivity
import theme.ThemeColors

/**
 * Gives the status bar and the app bar the colour of the theme attribute a screen asks for.
 */
class StatusBarColorHandler(private val activity: HomeActivity) : (Int) -> Unit {
    override fun invoke(colorAttr: Int) {
        val color = ThemeColors.getColor(activity, colorAttr)
        activity.window.statusBarColor = color
        activity.mBinding.toolbarBinding.appBarLayout.setBackgroundColor(color)
    }
}
