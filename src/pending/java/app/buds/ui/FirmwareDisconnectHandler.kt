/*
 * On a connection change, a disconnect during an active update is reported as a disconnect
 * interruption and handed to the fragment. Otherwise, while the content view is visible, the
 * primary button is enabled only when connected.
 */
package app.buds.ui

import android.view.View
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.firmware.FirmwareManager
import app.databinding.FirmwareUpdateBinding

class FirmwareDisconnectHandler(
    private val fragment: FirmwareUpdateFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val isConnected = p1
        if (fragment.viewModel.isUpdateInProgress && !isConnected) {
            fragment.viewModel.reportInterruption(
                FirmwareManager.FirmwareInterruptReason.INTERRUPT_DISCONNECT
            )
            fragment.handleUpdateInterrupted()
        } else if ((fragment.binding as FirmwareUpdateBinding).contentBinding.root.visibility == View.VISIBLE) {
            (fragment.binding as FirmwareUpdateBinding).primaryButton.isEnabled =
                isConnected
        }
    }
}
