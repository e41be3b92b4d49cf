package app.buds.ui

import com.motorola.motobuds.ui.fragment.FindMyBudsFragment

/**
 * Toggle change action handler for Find My Buds.
 * Updates the images for the new state and, unless skipped, passes the state on to the view model.
 */
class FindMyBudsToggleAction(
    private val fragment: FindMyBudsFragment,
    private val skipSync: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(isActive: Boolean) {
        if (isActive) {
            // Resource IDs are raw integers, so the active and inactive pairs must stay matched by
            // hand.
            fragment.binding!!.findBudsButton.setImageResource(2131231275)
            fragment.binding!!.findBudsAnimation.setImageResource(2131231018)
        } else {
            fragment.binding!!.findBudsButton.setImageResource(2131231274)
            fragment.binding!!.findBudsAnimation.setImageResource(2131231016)
        }

        // The images above always follow the new state; only the view model update is skipped, so
        // a state already coming from the view model is not written back to it.
        if (!skipSync) {
            fragment.findMyBudsViewModel.findBudsActive.k(isActive)
        }
    }
}
