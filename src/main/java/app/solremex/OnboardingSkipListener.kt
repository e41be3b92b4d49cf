/*
 * Handles the next button on the onboarding pager: each click moves one page on, and on the last
 * page it instead calls the set-up fragment's launchBudsDetailedActivity with the paired device's
 * details.
 */
package app.solremex

import android.view.View
import app.databinding.OnboardingPagerBinding
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment
import com.motorola.motobuds.ui.fragment.vpParent

/**
 * Next on the onboarding pages after pairing (kind 1, the only one set): the pager moves one page
 * on; past the last page the set-up goes on to the device.
 */
class OnboardingSkipListener(
    private val kind: Int,
    private val fragment: DevicePairedSetUpFragment,
    private val details: BTDeviceDetails,
    private val binding: OnboardingPagerBinding,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val pager = binding.vpParent
        // The pager's adapter must be set. The last page is itemCount - 1: with 3 pages, a click
        // on page 2 launches, while a click on page 0 or 1 moves one page on.
        if (pager.currentItem == pager.adapter!!.itemCount - 1) {
            fragment.launchBudsDetailedActivity(details)
        } else {
            pager.currentItem = pager.currentItem + 1
        }
    }
}
