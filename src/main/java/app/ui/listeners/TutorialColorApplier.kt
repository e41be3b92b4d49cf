/*
 * Resolves a color through ThemeColors and applies it to the tutorial's collapsing toolbar
 * background and the status bar, so both match.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.TutorialActivity
import theme.ThemeColors

class TutorialColorApplier(
    val activity: TutorialActivity
) : (Int) -> Unit {
    override fun invoke(color: Int) {
        val resolvedColor = ThemeColors.resolveColor(activity, color)
        activity.mBinding.includedLayout.collapsingToolbar.setBackgroundColor(resolvedColor)
        activity.window.statusBarColor = resolvedColor
    }
}
