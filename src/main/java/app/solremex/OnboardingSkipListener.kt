package app.solremex

import android.view.View
import app.databinding.OnboardingPagerBinding
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment

/**
 * Skip on the onboarding pages after pairing (kind 1, the only one set): the pages are left and
 * the set-up goes on to the device, as after the last page.
 */
class OnboardingSkipListener(
    private val kind: Int,
    private val fragment: DevicePairedSetUpFragment,
    private val details: BTDeviceDetails,
    private val binding: OnboardingPagerBinding,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.launchBudsDetailedActivity(details)
    }
}
