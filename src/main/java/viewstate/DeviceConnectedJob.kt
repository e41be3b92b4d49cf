/*
 * Builds the firmware screen's device for one address. The stored firmware row is read on the IO
 * dispatcher, its model id is matched to a BudModel, a version is chosen, and the resulting
 * FirmwareDevice is handed to the view model. A missing row or an unmatched model ends the job
 * without one.
 */
package viewstate

import android.bluetooth.BluetoothAdapter
import app.firmware.FirmwareDevice
import app.model.BudModel
import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The firmware screen's earbuds connected: their firmware row (model and colour) and the version
 * they reported, on the earbuds' own channel (as the detail screen has it), make the screen's firmware
 * device, which the manager then reports on.
 */
class DeviceConnectedJob(
    private val macAddress: String,
    private val viewModel: FirmwareUpdateViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val entity = withContext(Dispatchers.IO) {
            viewModel.deviceDatabaseManager.budsRepository.budsDao.getFirmwareEntity(macAddress)
        } ?: return
        val model = BudModel.entries.firstOrNull { it.modelId == entity.modelId || it.name == entity.modelId } ?: return
        // A live version that parses as a float is used; a null or unparsable one, such as
        // "1.2.3", falls back to the stored currentVersion.
        val version = viewModel.budsVersion.value?.toFloatOrNull() ?: entity.currentVersion.toFloat()
        val device = FirmwareDevice(
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress), model, entity.colorId,
            viewModel.twsBudsManager.getSkuRegion(macAddress), version
        )
        viewModel.setFirmwareDevice(device)
    }
}
