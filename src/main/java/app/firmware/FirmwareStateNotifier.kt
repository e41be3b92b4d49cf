/*
 * Records a device's new firmware state in the service and passes it to every registered listener.
 * The listener callback is chosen by the state's ordinal. States that carry a payload read anyObj
 * as a Bundle, Int or Boolean. If the payload has the wrong type, the state is still stored but no
 * listener is called. Successful download results and positive check results also launch
 * coroutines on the service scope, which do follow-up work without blocking the listener loop.
 */
package app.firmware

import android.os.Bundle
import com.google.gson.Gson
import com.motorola.motobuds.firmware.FirmwareUpgradeData
import com.motorola.motobuds.firmware.MotoBudsFirmwareService
import com.motorola.motobuds.firmware.notifyDownloadStateCoroutine
import com.motorola.motobuds.firmware.updateLastUpdatedTimeCoroutine
import kotlinx.coroutines.launch

/**
 * Runnable that records the firmware state of a device and notifies the registered listeners.
 *
 * Depending on the state, the attached Bundle, Int or Boolean payload is passed on to the listeners.
 */
class FirmwareStateNotifier(
    private val service: MotoBudsFirmwareService,
    private val device: FirmwareDevice,
    private val state: MotoBudsFirmwareService.FirmwareState,
    private val anyObj: Any?
) : Runnable {
    override fun run() {
        MotoBudsFirmwareService.TAG
        // Stored before any listener runs, so a listener that reads deviceStates already sees this
        // state. It is stored even when a payload check below fails.
        service.deviceStates.put(device, state)
        // One iterator serves whichever branch runs, and each branch walks the listeners in the
        // collection's iteration order.
        val itr = service.listeners.iterator()
        // Branches follow the declaration order of the state constants
        when (state.ordinal) {
            0 -> {
                while (itr.hasNext()) {
                    itr.next().onUpdateReady(device)
                }
            }

            1 -> {
                while (itr.hasNext()) {
                    itr.next().onDownloadStarted(device)
                }
            }

            2 -> {
                // The download result needs a Bundle holding extra_result and JSON under
                // extra_upgrade_data. Any other payload type skips the branch entirely.
                if (anyObj is Bundle) {
                    val downloadResult = anyObj.getBoolean("extra_result")
                    val upgradeData = Gson().fromJson(
                        anyObj.getString("extra_upgrade_data", ""), FirmwareUpgradeData::class.java
                    ) as FirmwareUpgradeData
                    if (downloadResult) {
                        // Launched on the service scope without being awaited, so the listeners
                        // below may be called before notifyDownloadStateCoroutine has finished.
                        service.serviceScope.launch { notifyDownloadStateCoroutine(service, device, upgradeData) }
                    }
                    while (itr.hasNext()) {
                        itr.next().onDownloadResult(device, upgradeData, downloadResult)
                    }
                }
            }

            3 -> {
                // Progress, error and download-percentage states all expect a boxed Int. For
                // example, a payload of 42 reaches onUpgradeProgress as 42, while a Long 42L fails
                // the check and no listener is called.
                if (anyObj is Int) {
                    val progressObj = anyObj
                    while (itr.hasNext()) {
                        itr.next().onUpgradeProgress(device, progressObj)
                    }
                }
            }

            4 -> {
                if (anyObj is Int) {
                    val errorCode = anyObj
                    while (itr.hasNext()) {
                        itr.next().onUpgradeError(device, errorCode)
                    }
                }
            }

            5 -> {
                if (anyObj is Bundle) {
                    val result = anyObj.getBoolean("extra_result")
                    val path = anyObj.getString("extra_upgrade_path", "")!!
                    // A blank path leaves any path already kept in upgradePaths for this device
                    // unchanged. Listeners are still told the result either way.
                    if (!path.isBlank()) {
                        service.upgradePaths[device] = path
                    }
                    while (itr.hasNext()) {
                        itr.next().onUpgradePathResult(device, result)
                    }
                }
            }

            6 -> {
                while (itr.hasNext()) {
                    itr.next()
                        .onUpgradeComplete(device);
                }
            }

            7 -> {
                if (anyObj is Int) {
                    val percentage = anyObj
                    while (itr.hasNext()) {
                        itr.next().onDownloadProgress(device, percentage)
                    }
                }
            }

            8 -> {
                if (anyObj is Boolean) {
                    val updateStatus = anyObj
                    if (updateStatus) {
                        // Only a true check result refreshes the last-updated time. A false result
                        // still reaches onCheckResult.
                        service.serviceScope.launch { updateLastUpdatedTimeCoroutine(service, device) }
                    }
                    while (itr.hasNext()) {
                        itr.next().onCheckResult(device, updateStatus)
                    }
                }
            }

            9 -> {
                while (itr.hasNext()) {
                    itr.next().onUpgradeStopped(device);
                }
            }

            // Ordinal 10 calls the same onUpdateReady as ordinal 0, so listeners cannot tell these
            // two states apart.
            10 -> {
                while (itr.hasNext()) {
                    itr.next()
                        .onUpdateReady(device);
                }
            }

            else -> {
            }
        }
    }

}
