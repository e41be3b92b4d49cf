/*
 * Reacts to tutorial navigation changes. Entering the charging case destination resets the app bar
 * state through the view model, and entering the case lid destination rewires the toolbar's
 * navigation button. Every other destination leaves the UI as it is.
 */
package app.ui.listeners

import android.os.Bundle
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.activity.TutorialActivity
import app.ui.click.ClickHandler
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class TutorialNavigationListener(val activity: TutorialActivity) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        when (destination.id) {
            R.id.navigation_charging_case_destination -> activity.viewModel.apply {
                title.setValue(" ")
                setAppBarColorAttr(R.attr.colorSurface)
                navigationIcon.setValue(null)
                setActionsVisible(false)
            }

            // Setting the listener replaces any earlier one, and this runs again each time the
            // destination is entered.
            R.id.navigation_case_lid_destination -> activity.mBinding.includedLayout.toolbar
                .setNavigationOnClickListener(ClickHandler(6, activity))
        }
    }
}
