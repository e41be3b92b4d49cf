/*
 * Adjusts the home toolbar each time the navigation controller reaches a new destination. Every
 * change first restores a left-arrow navigation icon and a ClickDispatcher click handler. Two
 * destinations then override this. For the about and Bluetooth dialog destinations, the handler
 * hides the icon, posts a title and collapses the app bar through the view model. The about
 * destination also sets the colorSurface attribute and the checkFailed flag.
 */
package app.ui.listeners

import android.os.Bundle
import android.util.Log
import app.ui.click.ClickDispatcher
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.ui.activity.HomeActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.window.embedding.ActivityEmbeddingController

class HomeDestinationChangedListener(private val activity: HomeActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        Log.d(
            AppLog.getTag(),
            "OnDestinationChangedListener: id = " + destination.id
        )
        // Resetting before the branches matters: the about and dialog branches clear the icon, so
        // any other destination reached afterward gets the arrow back.
        activity.mBinding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_left_24dp)
        // Always reset the navigation click listener
        activity.mBinding.toolbarBinding.toolbar.setNavigationOnClickListener(
            ClickDispatcher(
                4,
                activity
            )
        )

        if (destination.id == R.id.aboutFragment) {
            // Hide navigation icon
            activity.mBinding.toolbarBinding.toolbar.setNavigationIcon(null)
            // Color attribute for the app bar
            activity.budsViewModel.setAppBarColorAttr(R.attr.colorSurface)
            activity.budsViewModel.title.value = activity.getString(R.string.home_page_title)
            activity.budsViewModel.setAppBarExpanded(false)

            // Becomes true when the activity is not shown embedded through Jetpack WindowManager
            // activity embedding, and false when it is.
            activity.homeViewModel.checkFailed.value =
                !ActivityEmbeddingController.getInstance(activity).isActivityEmbedded(
                    activity
                )

        } else if (destination.id == R.id.bluetoothDialogFragment) {
            // Hide navigation icon and clear the title
            activity.mBinding.toolbarBinding.toolbar.setNavigationIcon(null)
            // A single space is posted here rather than an empty string.
            activity.budsViewModel.title.value = " "
            activity.budsViewModel.setAppBarExpanded(false)
        }
    }
}
