/*
 * Toggles the landing page's welcome layout through the activity's binding and keeps no state of
 * its own.
 */
package com.motorola.motobuds.ui.activity

import android.view.View

/**
 * Shows or hides the landing page's welcome layout.
 */
object LandingLayoutHelper {
    fun showLandingPageLayout(activity: LandingPageActivity, show: Boolean) {
        // Hiding uses GONE, so the layout also gives up its space in the parent.
        activity.binding.landingPageBinding.rootLayout.visibility = if (show) View.VISIBLE else View.GONE
    }
}
