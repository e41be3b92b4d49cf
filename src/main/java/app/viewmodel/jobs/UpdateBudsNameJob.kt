/*
 * Writes a new name into both the buds record and the device record found by the device's
 * Bluetooth address.
 */
package app.viewmodel.jobs

import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

// Job class for updating buds name
class UpdateBudsNameJob(
    private val viewModel: BudsDetailedInfoViewModel,
    private val newName: String
) {
    suspend fun run() {
        val budsEntity = viewModel.budsDatabaseManager.getBudsEntity(viewModel.bluetoothDevice.address)
        val deviceEntity = viewModel.budsDatabaseManager.getDeviceEntity(viewModel.bluetoothDevice.address)

        // Either record may be missing; each is updated and saved only if it is found.
        budsEntity?.personalizedName = newName
        budsEntity?.let { viewModel.budsDatabaseManager.saveEntity(it) }

        deviceEntity?.deviceName = newName
        deviceEntity?.let { viewModel.budsDatabaseManager.saveEntity(it) }
    }
}
