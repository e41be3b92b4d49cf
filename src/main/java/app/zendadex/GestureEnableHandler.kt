/*
 * Handles an on/off signal for the gesture tutorial. When on, it moves an Idle tutorial to an
 * unenabled Toggle and sends a toggle request for the device address. When off, it raises the
 * try-again action unless the tutorial is Connected or the fragment is detached.
 */
package app.zendadex

import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.TutorialState
import com.motorola.motobuds.viewmodel.device

class GestureEnableHandler(private val fragment: OboeZendaDexFragment) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        if (isEnabled) {
            val viewModel = fragment.gestureTutorialsViewModel
            // Only an Idle state is replaced, so any other state is kept, but the request below is
            // still sent.
            if (viewModel.getState().value is TutorialState.Idle) {
                viewModel.getState().value = TutorialState.Toggle(false)
            }
            viewModel.sendToggle(0, 1, fragment.viewModel.device.address)
        } else {
            val viewModel = fragment.gestureTutorialsViewModel
            if (viewModel.getStateAlias().value !is TutorialState.Connected && fragment.isAdded) {
                fragment.activityViewModel.getTryAgainAction().value = BudsActivityViewModel.Action.OBOE_TUTORIAL_TRY_AGAIN
            }
        }
    }
}
