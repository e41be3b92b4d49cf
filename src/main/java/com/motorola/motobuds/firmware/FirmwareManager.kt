package com.motorola.motobuds.firmware

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.firmware.FirmwareDevice
import com.motorola.motobuds.common.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import upgrade.FirmwareUpgradeListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * The screens' side of firmware updates: one per activity's retained component. It binds the
 * app's firmware service, passes the screens' checks and installs to it and tells each screen's
 * listener what the service reports about that screen's earbuds.
 */
class FirmwareManager(val context: Context) : MotoBudsFirmwareService.Listener {

    /** Jobs of the firmware screens run here; a failed one does not cancel the others. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** How long an update check waits before it asks the service (the screen's delayed check). */
    @JvmField
    var checkDelayMs = 0L

    /** True while a download and install started from the screen runs. */
    @JvmField
    val downloadInProgress = MutableLiveData<Boolean>()

    /** Who asked: the user (checks at once) or polling (at most once a day). */
    enum class FirmwareUpdateMode { USER, POLLING }

    /** Why a running update stopped before its end. */
    enum class FirmwareInterruptReason { INTERRUPT_DISCONNECT, INTERRUPT_CASE }

    /** What the firmware screen shows. */
    enum class FirmwareState { IDLE, UP_TO_DATE, AVAILABLE, DOWNLOADING, DOWNLOAD_FAILED }

    /** Connection callbacks arrive on the main thread. */
    val executor: Executor = ContextCompat.getMainExecutor(context)

    var bound = false

    var service: MotoBudsFirmwareService? = null

    private val listeners = ConcurrentHashMap<FirmwareUpgradeListener, FirmwareDevice>()

    /** What was asked before the service was bound, run once it is. */
    private val pending = CopyOnWriteArrayList<(MotoBudsFirmwareService) -> Unit>()

    /** The devices whose check is running (their errors are check failures). */
    private val checking = ConcurrentHashMap.newKeySet<FirmwareDevice>()

    val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            val firmwareService = (binder as MotoBudsFirmwareService.FirmwareServiceImpl).service
            Log.d(TAG, "onServiceConnected: $name")
            service = firmwareService
            firmwareService.listeners.addIfAbsent(this@FirmwareManager)
            pending.forEach { it(firmwareService) }
            pending.clear()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(TAG, "onServiceDisconnected: $name")
            service = null
            bound = false
        }
    }

    /** Binds the firmware service once; callbacks come on [executor]. */
    fun bindService() {
        synchronized(connection) {
            if (!bound) {
                Log.d(TAG, "bindService: ")
                bound = context.bindService(
                    Intent(context, MotoBudsFirmwareService::class.java),
                    Context.BIND_AUTO_CREATE,
                    executor,
                    connection
                )
            }
        }
    }

    /** Leaves the firmware service and unbinds it, when the activity's view models are cleared. */
    fun unbindService() {
        synchronized(connection) {
            service?.listeners?.remove(this)
            service = null
            if (bound) {
                context.unbindService(connection)
                bound = false
            }
        }
    }

    private fun withService(action: (MotoBudsFirmwareService) -> Unit) {
        val firmwareService = service
        if (firmwareService != null) {
            action(firmwareService)
        } else {
            pending.add(action)
            bindService()
        }
    }

    /** Tells [listener] about [device] from now on (one device a listener). */
    fun addListener(device: FirmwareDevice, listener: FirmwareUpgradeListener) {
        listeners[listener] = device
        bindService()
    }

    fun setup(device: FirmwareDevice, listener: FirmwareUpgradeListener) = addListener(device, listener)

    fun removeListener(listener: FirmwareUpgradeListener) {
        listeners.remove(listener)
    }

    /** Checks for a newer firmware for the device; the listeners hear the result. */
    fun checkForUpdate(device: FirmwareDevice, mode: FirmwareUpdateMode) {
        lastChecked = device
        checking.add(device)
        withService { it.checkAndDownloadOta(device, mode) }
    }

    fun checkFirmware(device: FirmwareDevice, mode: FirmwareUpdateMode) = checkForUpdate(device, mode)

    /** The device last checked; a screen's install goes to it. */
    @Volatile
    var lastChecked: FirmwareDevice? = null

    /** Sends a firmware to the earbuds: the file at [path], or the newest checked for them. */
    fun startUpgrade(device: FirmwareDevice, path: String?) {
        withService { it.startUpgrade(device, path) }
    }

    /** Stops the running install to the earbuds, for the reason given. */
    fun stopUpgrade(device: FirmwareDevice, reason: FirmwareInterruptReason) {
        Log.d(TAG, "stopUpgrade: $device $reason")
        withService { it.stopUpgrade(device) }
    }

    /**
     * Checks for a firmware newer than [version] for the earbuds at [macAddress] that a screen
     * listens to, and returns whether one is out (false when the check fails or no screen knows
     * the earbuds).
     */
    suspend fun awaitUpdateCheck(macAddress: String, version: String, mode: FirmwareUpdateMode): Boolean {
        val known = listeners.values.firstOrNull { it.bluetoothDevice.address == macAddress } ?: return false
        val device = known.copy(currentFirmwareVersion = version.toFloatOrNull() ?: known.currentFirmwareVersion)
        return suspendCancellableCoroutine { continuation ->
            val once = object : FirmwareListenerAdapter() {
                override fun onUpdateAvailable(device: FirmwareDevice, data: FirmwareUpgradeData?, updateAvailable: Boolean) =
                    finish(updateAvailable)

                override fun onCheckFail(device: FirmwareDevice, errorType: Int) = finish(false)

                fun finish(result: Boolean) {
                    removeListener(this)
                    if (continuation.isActive) continuation.resume(result)
                }
            }
            continuation.invokeOnCancellation { removeListener(once) }
            listeners[once] = device
            checkForUpdate(device, mode)
        }
    }

    /** Sends the newest firmware checked (or the file at [path]) to the earbuds last checked; true when installed. */
    suspend fun awaitUpgrade(path: String?): Boolean {
        val device = lastChecked ?: return false
        return suspendCancellableCoroutine { continuation ->
            val once = object : FirmwareListenerAdapter() {
                override fun onUpgradeComplete(device: FirmwareDevice) = finish(true)

                override fun onUpgradeError(device: FirmwareDevice, value: Int) = finish(false)

                override fun onUpgradeStopped(device: FirmwareDevice, success: Boolean) = finish(success)

                fun finish(result: Boolean) {
                    removeListener(this)
                    if (continuation.isActive) continuation.resume(result)
                }
            }
            continuation.invokeOnCancellation { removeListener(once) }
            listeners[once] = device
            startUpgrade(device, path)
        }
    }

    /** A listener that hears nothing unless it says otherwise. */
    private abstract class FirmwareListenerAdapter : FirmwareUpgradeListener {
        override fun onCheckStart(device: FirmwareDevice) {}
        override fun onUpdateAvailable(device: FirmwareDevice, data: FirmwareUpgradeData?, updateAvailable: Boolean) {}
        override fun onCheckFail(device: FirmwareDevice, errorType: Int) {}
        override fun onDeviceReady(device: FirmwareDevice) {}
        override fun onUpgradeStart(device: FirmwareDevice) {}
        override fun onUpgradeProgress(device: FirmwareDevice, progress: Int) {}
        override fun onUpgradeError(device: FirmwareDevice, value: Int) {}
        override fun onUpgradeComplete(device: FirmwareDevice) {}
        override fun onUpgradeStopped(device: FirmwareDevice, success: Boolean) {}
        override fun onConnectionStateChanged(device: FirmwareDevice, enabled: Boolean) {}
    }

    /** The newest firmware checked for the device, if any. */
    fun getUpgradeData(device: FirmwareDevice): FirmwareUpgradeData? = service?.getUpgradeData(device)

    private fun each(device: FirmwareDevice, event: (FirmwareUpgradeListener) -> Unit) {
        listeners.forEach { (listener, listenedDevice) ->
            if (listenedDevice.bluetoothDevice.address == device.bluetoothDevice.address) {
                event(listener)
            }
        }
    }

    override fun onUpdateReady(device: FirmwareDevice) = each(device) { it.onDeviceReady(device) }

    override fun onDownloadStarted(device: FirmwareDevice) = each(device) { it.onCheckStart(device) }

    override fun onDownloadResult(device: FirmwareDevice, data: FirmwareUpgradeData, available: Boolean) {
        checking.remove(device)
        each(device) { it.onUpdateAvailable(device, data, available) }
    }

    override fun onUpgradeProgress(device: FirmwareDevice, progress: Int) =
        each(device) { it.onUpgradeProgress(device, progress) }

    override fun onUpgradeError(device: FirmwareDevice, errorCode: Int) {
        if (checking.remove(device)) {
            each(device) { it.onCheckFail(device, errorCode) }
        } else {
            each(device) { it.onUpgradeError(device, errorCode) }
        }
    }

    override fun onUpgradePathResult(device: FirmwareDevice, result: Boolean) {
        if (result) {
            each(device) { it.onDeviceReady(device) }
        }
    }

    override fun onUpgradeComplete(device: FirmwareDevice) = each(device) { it.onUpgradeComplete(device) }

    override fun onDownloadProgress(device: FirmwareDevice, percentage: Int) =
        each(device) { it.onUpgradeProgress(device, percentage) }

    override fun onCheckResult(device: FirmwareDevice, updated: Boolean) =
        each(device) { it.onUpgradeStopped(device, updated) }

    override fun onUpgradeStopped(device: FirmwareDevice) {
        if (!checking.contains(device)) {
            each(device) { it.onUpgradeStopped(device, false) }
        }
    }

    companion object {
        @JvmField
        val TAG = AppLog.LogTag.getTag()
    }
}
