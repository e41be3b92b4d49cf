/*
 * Shows the app bar icon view only when the caller allows it and the nav controller is not on the
 * manage destination. With no current destination, the icon follows canShow alone.
 */
package app.ui.listeners

import androidx.core.view.isVisible
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class DetailedInfoButtonVisibility(
    val activity: BudsDetailedInfoActivity
) : (Boolean) -> Unit {
    override fun invoke(canShow: Boolean) {
        val isManageFragment = activity.navController().currentDestination
            ?.let { it.id == R.id.navigation_manage_destination } ?: false
        activity.mBinding.appBar.iconView.isVisible = canShow && !isManageFragment
    }
}
