/*
 * Passes each temporary firmware file path to the firmware update view model.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment

class FirmwareTempFileObserver(private val fragment: FirmwareUpdateFragment) : (String) -> Unit {
    override fun invoke(tempFile: String) {
        fragment.viewModel.setFirmwareFile(tempFile)
    }
}
