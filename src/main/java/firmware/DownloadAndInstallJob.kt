/*
 * A suspend function object that runs the manager's upgrade and then posts false to the download
 * flag in a finally block.
 */
package firmware

import com.motorola.motobuds.firmware.FirmwareManager
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The firmware screen's download and install: sends the newest firmware checked to the earbuds
 * last checked and waits for the end; the manager's download flag is cleared then.
 */
class DownloadAndInstallJob(
    private val manager: FirmwareManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The finally block also runs when the upgrade throws or the coroutine is cancelled,
            // so the flag never stays true after the job ends.
            manager.awaitUpgrade(null)
        } finally {
            manager.downloadInProgress.postValue(false)
        }
    }
}
