/*
 * Treats a false case-closed signal during an active update as a case interruption, reporting it
 * to the view model and then to the fragment; every other combination does nothing.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.firmware.FirmwareManager

class FirmwareInterruptHandler(
    private val fragment: FirmwareUpdateFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val isCaseClosed = p1
        if (fragment.viewModel.isUpdateInProgress && !isCaseClosed) {
            fragment.viewModel.reportInterruption(
                FirmwareManager.FirmwareInterruptReason.INTERRUPT_CASE
            )
            fragment.handleUpdateInterrupted()
        }
    }
}
