/*
 * Collects the connection-state flow, and for each emitted value equal to 0 it asks the gesture
 * tutorial view model to handle a Toggle result for the device address.
 */
package app.zendadex

import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment
import gesture.ConnectionResult
import kotlinx.coroutines.flow.FlowCollector
import com.motorola.motobuds.viewmodel.device
import com.motorola.motobuds.viewmodel.getConnectionState

class ObserverSetupCoroutine(private val fragment: OboeZendaDexFragment) {
    /**
     * Suspends for as long as the flow keeps emitting.
     */
    suspend fun run() {
        fragment.viewModel.getConnectionState().collect(ConnectionStateCollector<Any?>(fragment))
    }

    class ConnectionStateCollector<T>(private val fragment: OboeZendaDexFragment) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Each value is cast to Number, so a non-numeric emission throws ClassCastException.
            if ((value as Number).toInt() == 0) {
                fragment.gestureTutorialsViewModel.handleAction(ConnectionResult.Toggle, fragment.viewModel.device.address)
            }
        }
    }
}
