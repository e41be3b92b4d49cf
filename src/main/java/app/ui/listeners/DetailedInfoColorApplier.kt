/*
 * Resolves a color value through ThemeColors and applies the result to both the collapsing toolbar
 * background and the window status bar, so the two always match.
 */
package app.ui.listeners

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import theme.ThemeColors

class DetailedInfoColorApplier(
    val activity: BudsDetailedInfoActivity,
    val toolbarLayout: CollapsingToolbarLayout
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        val resolvedColor = ThemeColors.resolveColor(activity, color)
        toolbarLayout.setBackgroundColor(resolvedColor)
        activity.window.statusBarColor = resolvedColor
    }
}
