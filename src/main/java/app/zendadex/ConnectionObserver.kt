/*
 * Reacts to a boolean signal for the flute and guitar tutorial. On true it sends a toggle command
 * to the current device, with arguments chosen by the tutorial state. On false it asks the
 * activity-level view model to show a try-again prompt, unless the tutorial is done. The state is
 * read from the view model's stateAlias, and the device address is fetched from
 * detailedInfoViewModel on each call, so both view models must be ready before this observer
 * fires.
 */
package app.zendadex

import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.TutorialState as ZendaDexState
import com.motorola.motobuds.viewmodel.getDevice
import com.motorola.motobuds.viewmodel.mutableState

public class ConnectionObserver(
    private val fragment: FluteGuitarTutorialFragment
): Function1<Boolean, Unit> {
    override fun invoke(boolean: Boolean) {
        if (boolean) {
            // stateAlias may hold null, and that case is handled by the idle branch below; any
            // other state sends nothing.
            val state = fragment.mViewModel.stateAlias.value
            if (state is ZendaDexState.Toggle) {
                fragment.mViewModel
                    .sendToggle(
                        1,
                        1,
                        fragment.detailedInfoViewModel.getDevice().address
                    )
            } else if (state is ZendaDexState.Stopped) {
                // Stopped sends a different fixed pair of arguments than the Toggle and idle
                // branches do.
                fragment.mViewModel.sendToggle(3, 7, fragment.detailedInfoViewModel.getDevice().address)
            } else if (state == null || state == ZendaDexState.Idle) {
                // Leave the idle state only if nothing has moved it on yet
                val initialState = ZendaDexState.Toggle(false)
                val mutableState = fragment.mViewModel.mutableState
                if (mutableState.value is ZendaDexState.Idle) {
                    mutableState.value = initialState
                }
                // This is sent even if the state had already left Idle, so both null and Idle
                // always produce a toggle.
                fragment.mViewModel.sendToggle(
                    1,
                    1,
                    fragment.detailedInfoViewModel.getDevice().address
                )
            }
        } else if (fragment.mViewModel.stateAlias.value
                !is ZendaDexState.Done
        ) {
            // The isAdded check skips posting once the fragment is detached; postValue delivers
            // the event on the main thread later.
            if (fragment.isAdded)
                fragment.budsViewModel.tryAgainEvent.postValue(BudsActivityViewModel.TutorialEvent.FLUTE_GUITAR_TUTORIAL_TRY_AGAIN)
        }
    }
}
