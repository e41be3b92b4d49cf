/*
 * Saves version info for the view model's Bluetooth device via its database manager.
 */
package app.viewmodel.jobs

import android.content.Context
import com.motorola.motobuds.viewmodel.SendBugViewModel

// Job class for saving version info
class SaveVersionInfoJob(
    private val viewModel: SendBugViewModel,
    private val context: Context
) {
    suspend fun run() {
        // Skips saving when the device or its address is null.
        viewModel.bluetoothDevice?.address?.let { address ->
            viewModel.mBudsDatabaseManager.saveVersionInfo(context, address)
        }
    }
}
