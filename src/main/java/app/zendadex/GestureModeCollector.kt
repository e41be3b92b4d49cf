/*
 * Maps each integer gesture code from the demo-mode flow to a connection result. It forwards that
 * result, with the current device address, to the tutorial view model's handleAction. Each code is
 * logged first.
 */
package app.zendadex

import android.util.Log
import gesture.ConnectionResult
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import kotlinx.coroutines.flow.FlowCollector
import com.motorola.motobuds.viewmodel.getDevice

public class GestureModeCollector(
    private val fragment: FluteGuitarTutorialFragment
): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        Log.d(FluteGuitarTutorialFragment.TAG, "onViewCreated: demoModeGestureSharedFlow $value")
        // Only the codes -1, 1 and 3 lead to an action
        val gestureMode = when(value) {
            -1 -> ConnectionResult.Stopped
            1 -> ConnectionResult.Started
            3 -> ConnectionResult.Paused
            else -> null
        }
        // Unmatched codes give null, so nothing is sent; for example, code 2 is only logged.
        gestureMode?.let {
            fragment.mViewModel.handleAction(it, fragment.detailedInfoViewModel.getDevice().address)
        }
    }
}
