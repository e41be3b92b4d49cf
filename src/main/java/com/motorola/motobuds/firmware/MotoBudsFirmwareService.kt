package com.motorola.motobuds.firmware

import android.app.NotificationManager
import app.di.BaseFirmwareService
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import app.buds.dao.BudsDatabaseManager
import app.buds.dao.FirmwareEntity
import app.ota.OtaService
import app.ota.ServiceListener
import app.protocol.OtaController
import android.bluetooth.BluetoothDevice
import di.TwsBudsManagerClient
import di.createFirmwareSession
import app.firmware.FirmwareDevice
import app.firmware.FirmwareStateNotifier
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.otalib.main.InstallStatusInfo
import com.google.gson.Gson
import app.firmware.FirmwareStatusUpdateCoroutine
import ota.aidl.IOtaLibService
import ota.aidl.IOtaLibServiceCallBack
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's firmware service, bound by FirmwareManager: it checks for a newer firmware for each
 * earbuds (the app's bundled firmware, or the OTA library's download), keeps the newest one checked
 * in its cache and reports every step to its listeners on the main thread.
 */
class MotoBudsFirmwareService : BaseFirmwareService() {

    lateinit var budsDatabaseManager: BudsDatabaseManager

    /** Opens the earbuds' link a firmware transfer runs over. */
    lateinit var twsBudsManagerClient: TwsBudsManagerClient

    /** Per-device firmware details the OTA library reported (versions, checksum, size, notes). */
    lateinit var mFirmwareSharedPreferences: SharedPreferences

    val serviceScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineErrorLogger(CoroutineExceptionHandler)
    )

    private val mainHandler = Handler(Looper.getMainLooper())

    val listeners = CopyOnWriteArrayList<Listener>()

    /** The last state reported for each device. */
    val deviceStates = ConcurrentHashMap<FirmwareDevice, FirmwareState>()

    /** The newest firmware checked for each device. */
    val upgradeDataCache = ConcurrentHashMap<FirmwareDevice, FirmwareUpgradeData>()

    /** Where each device's checked firmware image lies. */
    val upgradePaths = ConcurrentHashMap<FirmwareDevice, String>()

    @JvmField
    var isDestroyed = false

    /** The OTA library's service, while bound. */
    @JvmField
    var otaLibService: IOtaLibService? = null

    @Volatile
    @JvmField
    var isBound = false

    /** The devices asked of the OTA library, by the context key they were asked under. */
    private val libDevices = ConcurrentHashMap<String, FirmwareDevice>()

    private val serviceImpl = FirmwareServiceImpl()

    @JvmField
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            Log.d(TAG, "onServiceConnected: $name")
            val library = binder as? IOtaLibService ?: IOtaLibService.Stub.Proxy().also { it.remote = binder }
            synchronized(this) {
                otaLibService = library
                isBound = true
            }
            library.registerCallback2(serviceImpl)
            libDevices.values.forEach { askLibrary(library, it) }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(TAG, "onServiceDisconnected: $name")
            otaLibService = null
            isBound = false
        }
    }

    /** What a client of the service hears about each device's firmware. */
    interface Listener {
        fun onUpdateReady(device: FirmwareDevice)
        fun onDownloadStarted(device: FirmwareDevice)
        fun onDownloadResult(device: FirmwareDevice, data: FirmwareUpgradeData, available: Boolean)
        fun onUpgradeProgress(device: FirmwareDevice, progress: Int)
        fun onUpgradeError(device: FirmwareDevice, errorCode: Int)
        fun onUpgradePathResult(device: FirmwareDevice, result: Boolean)
        fun onUpgradeComplete(device: FirmwareDevice)
        fun onDownloadProgress(device: FirmwareDevice, percentage: Int)
        fun onCheckResult(device: FirmwareDevice, updated: Boolean)
        fun onUpgradeStopped(device: FirmwareDevice)
    }

    /** The states FirmwareStateNotifier reports, in its order. */
    enum class FirmwareState {
        UPDATE_READY, DOWNLOAD_STARTED, CHECKED, UPGRADE_PROGRESS, ERROR, DOWNLOADED,
        UPGRADE_COMPLETE, DOWNLOAD_PROGRESS, UPDATE_STATUS, UPGRADE_STOPPED, IDLE
    }

    /** The check's states under the names the check's steps give them. */
    object UpdateState {
        @JvmField val CHECK_FAIL = FirmwareState.ERROR
        @JvmField val DOWNLOAD_FAIL = FirmwareState.UPGRADE_STOPPED
        @JvmField val CHECKED = FirmwareState.CHECKED
        @JvmField val DOWNLOADED = FirmwareState.DOWNLOADED
    }

    /**
     * The local binder FirmwareManager reaches the service through; the OTA library calls the
     * service back through it too.
     */
    inner class FirmwareServiceImpl : IOtaLibServiceCallBack.Stub() {
        val service: MotoBudsFirmwareService get() = this@MotoBudsFirmwareService

        /** The library paused or resumed a download: nothing to do until it reports its status. */
        override fun notifyPaused(contextKey: String, status: String, paused: Boolean) {
            Log.d(TAG, "notifyPaused: $contextKey paused: $paused $status")
        }

        /**
         * The library's answer to a check: a newer firmware downloaded (success), whose details are
         * stored before the cache reports it, or none, and then the cache answers alone.
         */
        override fun notifyStatus(status: String, success: Boolean) {
            Log.d(TAG, "notifyStatus: $status success: $success")
            val info = Gson().fromJson(status, InstallStatusInfo::class.java)
            val device = libDevices.remove(info.contextKey) ?: return
            serviceScope.launch {
                if (success) {
                    FirmwareStatusUpdateCoroutine(this@MotoBudsFirmwareService, device, info).run()
                } else {
                    checkDevice(device, true)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        mFirmwareSharedPreferences = getSharedPreferences("firmware_prefs", Context.MODE_PRIVATE)
    }

    override fun onBind(intent: Intent): IBinder = serviceImpl

    override fun onDestroy() {
        unbindOTALib()
        isDestroyed = true
        serviceScope.cancel()
        super.onDestroy()
    }

    /** Reports a state of one device to the listeners, on the main thread. */
    fun notifyState(device: FirmwareDevice, state: FirmwareState, payload: Any?) {
        mainHandler.post(FirmwareStateNotifier(this, device, state, payload))
    }

    /** Checks for a newer firmware for the device: the OTA library when due, else the cache. */
    fun checkAndDownloadOta(device: FirmwareDevice, mode: FirmwareManager.FirmwareUpdateMode) {
        notifyState(device, FirmwareState.DOWNLOAD_STARTED, null)
        serviceScope.launch { checkAndDownloadOtaCoroutine(this@MotoBudsFirmwareService, device, mode) }
    }

    /** Reports from the cache whether a newer firmware is there, refreshing it from the assets first when [assetCheck]. */
    suspend fun checkDevice(device: FirmwareDevice, assetCheck: Boolean) {
        cachedFirmwareCheckCoroutine(this, device, assetCheck)
    }

    /** Asks the OTA library whether a newer firmware than the device's is out (binding it first). */
    fun checkFromLib(device: FirmwareDevice, mode: FirmwareManager.FirmwareUpdateMode) {
        Log.d(TAG, "checkFromLib: $device mode: $mode")
        libDevices[device.modelId.name] = device
        val library = otaLibService
        if (library != null) {
            askLibrary(library, device)
        } else {
            bindOTALib()
        }
    }

    private fun askLibrary(library: IOtaLibService, device: FirmwareDevice) {
        library.setUpdateStatus(device.modelId.name, device.currentFirmwareVersion.toLong().toString(), false)
        library.checkForUpdate()
    }

    @Suppress("UNCHECKED_CAST")
    fun bindOTALib() {
        serviceScope.launch(block = BindOtaLibContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Unbinds the OTA library at once, before onDestroy cancels the scope. */
    @Suppress("UNCHECKED_CAST")
    fun unbindOTALib() {
        serviceScope.launch(start = CoroutineStart.UNDISPATCHED, block = UnbindOtaLibContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Records in the device's firmware row the version the OTA library downloaded, as checked now. */
    fun updateStoredFirmwareVersion(service: MotoBudsFirmwareService, device: FirmwareDevice, version: Long) {
        val entity = service.budsDatabaseManager.budsRepository.budsDao.getFirmwareEntity(device.bluetoothDevice.address)
            ?: return
        entity.newVersion = version.toInt()
        entity.newVersionCode = version.toString()
        entity.lastChecked = System.currentTimeMillis()
        service.budsDatabaseManager.saveEntity(entity)
    }

    /** A library download's details are stored: the cache now answers with it (no asset refresh). */
    fun updateFirmwareState(device: FirmwareDevice, assetCheck: Boolean) {
        serviceScope.launch { checkDevice(device, assetCheck) }
    }

    /** The running transfer to each device. */
    val sessions = ConcurrentHashMap<FirmwareDevice, OtaService>()

    /**
     * Sends a firmware to the earbuds: the file at [path] (one the user picked), or the newest
     * checked for them. The transfer starts once the earbuds have told their versions over its
     * link; the user sees it in a notification.
     */
    fun startUpgrade(device: FirmwareDevice, path: String?) {
        val image = path ?: upgradePaths[device]
        Log.d(TAG, "startUpgrade: $device image: $image")
        if (image == null || sessions.containsKey(device)) {
            notifyState(device, FirmwareState.ERROR, OTA_NO_IMAGE)
            return
        }
        mainHandler.post {
            val session = twsBudsManagerClient.createFirmwareSession(device.bluetoothDevice, FirmwareServiceHost(device))
            sessions[device] = session
            if (session.setOtaConfig(image)) {
                showProgress(device, 0)
            }
        }
    }

    /** Stops the transfer to the earbuds, if one runs. */
    fun stopUpgrade(device: FirmwareDevice) {
        val session = sessions.remove(device) ?: return
        session.stopDataTransfer(false)
        session.release()
        cancelProgress()
        notifyState(device, FirmwareState.UPGRADE_STOPPED, null)
    }

    private fun showProgress(device: FirmwareDevice, progress: Int) {
        val notification = createUpdateNotification(
            device, getString(R.string.firmware_notification_notification_text), progress, NOTIFICATION_ID
        )
        getSystemService(NotificationManager::class.java)!!.notify(NOTIFICATION_ID, notification)
    }

    private fun cancelProgress() {
        getSystemService(NotificationManager::class.java)!!.cancel(NOTIFICATION_ID)
    }

    /**
     * What one transfer's OtaService reports: the earbuds' versions (the link is up: the transfer
     * starts), a failure, or the end.
     */
    inner class FirmwareServiceHost(private val device: FirmwareDevice) : ServiceListener {
        override fun onMessage(msg: Int, bluetoothDevice: BluetoothDevice?) {
            Log.d(TAG, "onMessage: $msg")
            val session = sessions.remove(device) ?: return
            session.release()
            cancelProgress()
            notifyState(device, FirmwareState.ERROR, msg)
        }

        override fun onStateChanged(state: Int, msg: String?, bluetoothDevice: BluetoothDevice?) {
            Log.d(TAG, "onStateChanged: $state $msg")
            if (state == OTA_VERSIONS) {
                sessions[device]?.startDataTransfer(FirmwareTransferListener(device))
            }
        }

        override fun onResult(result: Int, bluetoothDevice: BluetoothDevice?) {
            Log.d(TAG, "onResult: $result")
            val session = sessions.remove(device) ?: return
            session.release()
            val installed = getUpgradeData(device)
            notifyState(device, FirmwareState.UPGRADE_COMPLETE, null)
            notifyState(device, FirmwareState.UPDATE_STATUS, true)
            val notification = createUpdateNotification(
                device, getString(R.string.fota_update_success, installed?.version ?: ""), 100, NOTIFICATION_ID
            )
            getSystemService(NotificationManager::class.java)!!.notify(NOTIFICATION_ID, notification)
            val library = otaLibService
            if (installed != null && library != null) {
                library.setUpdateStatus(device.modelId.name, installed.version, true)
            }
        }
    }

    /** A running transfer's status and progress, passed on to the listeners and the notification. */
    inner class FirmwareTransferListener(private val device: FirmwareDevice) : OtaController.OtaListener {
        override fun onStateChanged(status: Int, bluetoothDevice: BluetoothDevice?) {
            Log.d(TAG, "transfer status: $status")
        }

        override fun onProgress(percent: Int, bluetoothDevice: BluetoothDevice?) {
            notifyState(device, FirmwareState.UPGRADE_PROGRESS, percent)
            showProgress(device, percent)
        }
    }

    fun getUpgradeData(device: FirmwareDevice): FirmwareUpgradeData? = upgradeDataCache[device]

    /**
     * Records the newest firmware found for the device in its firmware row (made when missing),
     * with the time of this check.
     */
    fun updateDownloadState(device: FirmwareDevice, data: FirmwareUpgradeData, checkedByLibrary: Boolean) {
        val address = device.bluetoothDevice.address
        val entity = budsDatabaseManager.budsRepository.budsDao.getFirmwareEntity(address)
            ?: FirmwareEntity(
                address, device.modelId.modelId, device.colorId, device.currentFirmwareVersion.toInt(),
                device.currentFirmwareVersion.toInt().toString(), -1, "", 0L, 0L, false
            )
        entity.newVersion = data.version.toIntOrNull() ?: -1
        entity.newVersionCode = data.version
        entity.forceOTA = data.isForceOTA
        if (checkedByLibrary) {
            entity.lastChecked = System.currentTimeMillis()
        }
        budsDatabaseManager.saveEntity(entity)
        Log.d(logTag, "updateDownloadState: $address new version ${data.version}")
    }

    companion object {
        @JvmField
        val TAG = AppLog.LogTag.getTag()

        val logTag: String get() = TAG

        private const val NOTIFICATION_ID = 1001

        /** OtaService's report of the versions the earbuds run: its link is up. */
        private const val OTA_VERSIONS = 2307

        /** No image to send (OtaService's code for a missing file). */
        private const val OTA_NO_IMAGE = 2368

        @JvmStatic
        fun onBindRequested(service: MotoBudsFirmwareService) {
            Log.d(TAG, "onBindRequested: ${service.libDevices.keys}")
        }

        @JvmStatic
        fun onOtaLibUnbound(service: MotoBudsFirmwareService) {
            service.libDevices.clear()
        }

        @JvmStatic
        fun handleNotBound(service: MotoBudsFirmwareService) {
            Log.d(TAG, "unbindOTALib: not bound")
        }

        private fun key(device: FirmwareDevice, name: String) =
            "${device.bluetoothDevice.address}_${device.modelId.name}_$name"

        @JvmStatic fun versionKey(device: FirmwareDevice) = key(device, "version")
        @JvmStatic fun md5Key(device: FirmwareDevice) = key(device, "md5")
        @JvmStatic fun notesKey(device: FirmwareDevice) = key(device, "notes")
        @JvmStatic fun sizeKey(device: FirmwareDevice) = key(device, "size")
        @JvmStatic fun isCriticalKey(device: FirmwareDevice) = key(device, "critical")

        /** The last firmware version the OTA library downloaded for the device (-1: none). */
        @JvmStatic fun prefKey(device: FirmwareDevice) = versionKey(device)

        @JvmStatic
        fun getLatestVersionCode(service: MotoBudsFirmwareService, device: FirmwareDevice): Long =
            service.mFirmwareSharedPreferences.getLong(versionKey(device), -1)

        @JvmStatic
        fun getLatestVersion(service: MotoBudsFirmwareService, device: FirmwareDevice): String =
            getLatestVersionCode(service, device).toString()

        @JvmStatic
        fun getLatestMd5(service: MotoBudsFirmwareService, device: FirmwareDevice): String? =
            service.mFirmwareSharedPreferences.getString(md5Key(device), null)

        @JvmStatic
        fun getDefaultAbout(service: MotoBudsFirmwareService, device: FirmwareDevice): String =
            service.mFirmwareSharedPreferences.getString(notesKey(device), "") ?: ""

        @JvmStatic
        fun getFileSizeBytes(service: MotoBudsFirmwareService, device: FirmwareDevice): Long =
            service.mFirmwareSharedPreferences.getLong(sizeKey(device), 0L)

        @JvmStatic
        fun isForceOta(service: MotoBudsFirmwareService, device: FirmwareDevice): Boolean =
            service.mFirmwareSharedPreferences.getBoolean(isCriticalKey(device), false)

        /**
         * Tells the user, by notification, that a downloaded firmware newer than the earbuds' one
         * waits to be installed.
         */
        @JvmStatic
        fun notifyDownloadState(context: Context, service: MotoBudsFirmwareService, device: FirmwareDevice, versionCode: Long) {
            if (versionCode <= device.currentFirmwareVersion) {
                return
            }
            val notification = context.createUpdateNotification(
                device, context.getString(R.string.fota_update_available, versionCode.toString()), null, NOTIFICATION_ID
            )
            service.getSystemService(NotificationManager::class.java)!!.notify(NOTIFICATION_ID, notification)
        }
    }
}
