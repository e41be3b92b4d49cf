/*
 * Shows the pairing toolbar's action view only when allowed and the current destination is not the
 * manage screen. With no current destination, visibility follows the flag alone.
 */
package app.ui.listeners

import androidx.core.view.isVisible
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.activity.PairingActivity

class PairingVisibilityHandler(val activity: PairingActivity) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        val isManageFragment = activity.navController().currentDestination()
            ?.let { it.id == R.id.navigation_manage_destination } ?: false
        activity.binding.toolbarBinding.actionView.isVisible = isVisible && !isManageFragment
    }
}
