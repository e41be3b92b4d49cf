/*
 * Sets the toolbar navigation icon from a drawable resource id, or removes the icon entirely when
 * given null.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class DetailedInfoNavigationIcon(
    val activity: BudsDetailedInfoActivity
) : (Int?) -> Unit {
    override fun invoke(icon: Int?) {
        if (icon == null) {
            activity.mBinding.appBar.toolbar.navigationIcon = null
        } else {
            activity.mBinding.appBar.toolbar.setNavigationIcon(icon)
        }
    }
}
