/*
 * Reset handler: stops case recording, then starts a reset on the host activity, which must be a
 * BudsDetailedInfoActivity or the cast throws. It then marks the reset state true and resets the
 * buds view model.
 */
package app.buds.ui

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

class BudsDetailResetAction(
    private val fragment: BudsDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.toggleCaseRecording(false)
            (fragment.activity as BudsDetailedInfoActivity).startReset()
            fragment.viewModel.setResetState(true)
            fragment.budsViewModel.reset()
    }
}
