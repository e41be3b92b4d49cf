/*
 * Reacts to connection changes during a firmware update. Reconnecting while an update is pending
 * completes it, clears the pending flag, records completion in shared preferences and starts a
 * polling version check. Disconnecting marks an update pending and posts a StateChangeTask to the
 * main thread after 60 seconds. Connecting with nothing pending does nothing.
 */
package app.buds.ui

import android.os.Handler
import android.os.Looper
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.firmware.FirmwareManager
import tasks.StateChangeTask

class FirmwareCompleteHandler(
    private val fragment: FirmwareUpdateFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val isConnected = p1
        if (isConnected && fragment.firmwareUpdatePending) {
            fragment.onUpdateCompleted()
            fragment.firmwareUpdatePending = false
            fragment.mMotoBudsPreferencesManager.getSharedPreferences().edit()
                .putBoolean("firmware_update_complete", true).apply()
            fragment.viewModel.startVersionCheck(
                true,
                FirmwareManager.FirmwareUpdateMode.POLLING
            )
        } else if (!isConnected) {
            fragment.firmwareUpdatePending = true

            Handler(
                Looper.getMainLooper()
            ).postDelayed(StateChangeTask(13, fragment), 60000L)
        }
    }
}
