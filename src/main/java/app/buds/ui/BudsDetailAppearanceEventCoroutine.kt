package app.buds.ui

import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import events.DeviceAppearanceEvents

/**
 * Emits the device address as a manual device appearance event
 */
class BudsDetailAppearanceEventCoroutine(
    private val fragment: BudsDetailFragment
) {
    /**
     * Emits the fragment's current device address on the shared deviceAppeared flow; it suspends
     * until the emit completes.
     */
    suspend fun invokeSuspend() {
        val address = fragment.deviceInfo.address
        DeviceAppearanceEvents.deviceAppeared.emit(address)
    }
}
