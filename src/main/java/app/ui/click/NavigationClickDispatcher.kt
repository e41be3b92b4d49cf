/*
 * Routes one click by an integer type, casting target to the screen or binding that branch acts
 * on. A target of the wrong type throws ClassCastException, and any type other than 4, 20, 7 or 6
 * does nothing.
 */
package app.ui.click

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.databinding.OnboardingPagerBinding
import app.zendadex.TutorialBottomSheetFragment
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.ui.activity.HomeActivity
import com.motorola.motobuds.ui.fragment.DashboardFragment
import com.motorola.motobuds.ui.fragment.vpParent

/**
 * Click listener shared by several screens; [type] picks the branch and [target] must be the type
 * that branch casts to.
 */
class NavigationClickDispatcher(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // Type 4 calls the home activity's onSupportNavigateUp, and its boolean result is
            // ignored.
            4 -> (target as HomeActivity).onSupportNavigateUp()
            // The gesture tutorial sheet's start button.
            20 -> (target as TutorialBottomSheetFragment).startTutorial()
            // The onboarding pages' close button after pairing: one page back.
            7 -> (target as OnboardingPagerBinding).vpParent.let { it.currentItem = it.currentItem - 1 }
            6 -> {
                // The dashboard's button leads to adding a device.
                val fragment = target as DashboardFragment
                // The action carries no arguments; the call goes through
                // BudsRegistry.navigateSafely with the fragment's own nav controller.
                BudsRegistry.navigateSafely(
                    NavHostFragment.findNavController(fragment),
                    ActionOnlyNavDirections(R.id.action_dashboard_to_add_device)
                )
            }
        }
    }
}
