/*
 * A suspend function object that waits the manager's check delay and picks USER mode for a
 * user-started check, POLLING otherwise. It then awaits the manager's answer for the address and
 * version and passes that answer to the callback.
 */
package firmware

import callbacks.TaggedCallback
import com.motorola.motobuds.firmware.FirmwareManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * The firmware screen's update check: after the manager's check delay, asks whether a firmware
 * newer than [version] is out for the earbuds at [macAddress] (the user's check when [userCheck])
 * and hands the answer to [callback].
 */
class UpdateCheckJob(
    private val manager: FirmwareManager,
    private val version: String,
    private val macAddress: String,
    private val callback: TaggedCallback,
    private val userCheck: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // delay suspends without blocking a thread and throws on cancellation, so a cancelled job
        // never reaches the callback.
        delay(manager.checkDelayMs)
        val mode = if (userCheck) FirmwareManager.FirmwareUpdateMode.USER else FirmwareManager.FirmwareUpdateMode.POLLING
        callback.invoke(manager.awaitUpdateCheck(macAddress, version, mode))
    }
}
