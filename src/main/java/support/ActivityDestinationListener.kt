/*
 * Registered on the pairing navigation controller, it logs each new destination's id and puts the
 * back arrow and its Up handler on the toolbar.
 */
package support

import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.ui.activity.PairingActivity

/**
 * The pairing activity's destination listener (kind 1, the only one registered): as on the home
 * screen, every destination gets the back arrow, leading to the activity's Up.
 */
class ActivityDestinationListener(private val activity: PairingActivity, private val kind: Int) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        Log.d(AppLog.getTag(), "OnDestinationChangedListener: id = " + destination.id)
        // Set again on every change, so an icon cleared through PairingNavigationIconLambda
        // returns at the next destination.
        activity.binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left_24dp)
        activity.binding.toolbarBinding.toolbar.setNavigationOnClickListener { activity.onSupportNavigateUp() }
    }
}
