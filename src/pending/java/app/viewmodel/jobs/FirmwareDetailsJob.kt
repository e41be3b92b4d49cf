/*
 * Loads the stored firmware record for a device by Bluetooth address and publishes its current
 * version and a resolved new version to the view model's LiveData.
 */
package app.viewmodel.jobs

import android.content.Context
import app.firmware.FirmwareDevice
import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel

// Job class for loading firmware details
class FirmwareDetailsJob(
    private val viewModel: FirmwareUpdateViewModel,
    private val deviceInfo: FirmwareDevice,
    private val context: Context
) {
    suspend fun run() {
        val firmwareEntity = viewModel.mBudsDatabaseManager.getRepository().budsDao.getFirmwareEntity(deviceInfo.bluetoothDevice.address)
        // With no stored record, neither LiveData is set.
        firmwareEntity?.let {
            viewModel.currentVersionLiveData.value = it.currentVersion
            viewModel.newVersionLiveData.value = FirmwareUpdateViewModel.resolveNewVersion(viewModel, context, it.lastUpdated)
        }
    }
}
