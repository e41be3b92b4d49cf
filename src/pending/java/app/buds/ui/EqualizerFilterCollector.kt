/*
 * Forwards only values whose DeviceUpdate address matches the fragment's budsViewModel.macAddress;
 * a null value passes only when macAddress is null.
 */
package app.buds.ui

import app.data.DeviceUpdate
import com.motorola.motobuds.ui.fragment.EqualizerFragment
import kotlinx.coroutines.flow.FlowCollector

class EqualizerFilterCollector<T>(
    val downstream: FlowCollector<T>,
    val fragment: EqualizerFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as DeviceUpdate?)?.address == fragment.budsViewModel.macAddress) {
            downstream.emit(value)
        }
    }
}
