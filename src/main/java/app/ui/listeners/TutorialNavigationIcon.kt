/*
 * Sets the tutorial toolbar's navigation icon from a drawable resource id, or clears it when the
 * value is null.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.TutorialActivity

class TutorialNavigationIcon(
    val activity: TutorialActivity
) : (Int?) -> Unit {
    override fun invoke(icon: Int?) {
        if (icon == null) {
            activity.mBinding.includedLayout.toolbar.navigationIcon = null
        } else {
            activity.mBinding.includedLayout.toolbar.setNavigationIcon(icon)
        }
    }
}
