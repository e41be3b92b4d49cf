/*
 * Keeps track of which bonded Bluetooth devices with a known (non-default) model are connected,
 * keeps the scan database in step with them, and reports changes to callbacks and listeners.
 * Connection events enter through connectDevice, connectProfileProxies and updateProfileState.
 * They end in notifyConnectionChanged, which informs stateListeners and calls
 * scanBluetoothDevices. A rescan adds matching bonded devices to connectedDevices, starts database
 * tasks on IO, and rebuilds the two device lists posted to onDevicesChanged on the main thread.
 * The lateinit dependencies must be assigned before any of these methods runs, and startListening
 * must be called before adapter on/off changes trigger rescans.
 */
package app.di

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.companion.CompanionDeviceManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.motorola.motobuds.MotoBudBindCompanionService
import com.motorola.motobuds.cylazo.CylaZoCleanupWorker
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.DeviceAssets
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.widget.WidgetUpdater
import app.buds.dao.BudsDatabaseManager
import app.buds.dao.ScanBudsEntity
import app.dispatch.DispatcherProvider
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.ConnectionListener
import di.TwsBudsManagerClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class BudsConnectivityManager(
    val context: Context
) {
    companion object {
        val TAG = AppLog.LogTag.tag()

        /**
         * Enqueues unique work named "CylaZoCleanup" with REPLACE, so a cleanup still pending
         * under that name is replaced by this new request. It runs expedited while quota allows
         * and as ordinary work after that.
         */
        fun scheduleCylaZoCleanup(context: Context) {
            val workRequest = OneTimeWorkRequest.Builder(
                CylaZoCleanupWorker::class.java
            ).apply {
                setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                addTag("CylaZoCleanup")
            }.build()
            WorkManager.getInstance(context).enqueueUniqueWork(
                "CylaZoCleanup",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }
    /**
     * None of these are set in this class; reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var budsDatabaseManager: BudsDatabaseManager
    lateinit var preferencesManager: MotoBudsPreferencesManager
    lateinit var bluetoothUtils: BluetoothUtils
    lateinit var twsBudsManager: TwsBudsManagerClient
    lateinit var budListenManager: BudsListenManager
    lateinit var budsFeatureManager: FeatureSupportChecker
    /**
     * Invoked on the main thread with two lists: devices that pass isBudsDevice first, all other
     * connected devices second.
     */
    var onDevicesChanged: ((List<BluetoothDevice>, List<BluetoothDevice>) -> Unit)? = null
    /**
     * Gets the adapter's enabled flag: posted to the main thread from the receiver, but called on
     * the caller's thread by the no-argument notifyConnectionChanged.
     */
    var onStateChanged: ((Boolean) -> Unit)? = null
    val bluetoothManager by lazy {
        // The !! throws if the system returns no BluetoothManager, on first use of this property.
        context.getSystemService(BluetoothManager::class.java)!!
    }
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Jobs default to Dispatchers.IO; launches that pass DispatcherProvider.io() use that
     * dispatcher instead.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    // Rescans run on the main thread (the adapter's broadcast) and on IO (profile callbacks) at once.
    val connectedDevices: MutableSet<BluetoothDevice> = ConcurrentHashMap.newKeySet()
    /**
     * Touched only inside the synchronized updateBluetoothDeviceList.
     */
    private val scannedDevices = arrayListOf<BluetoothDevice>()
    private val unboundDevices = arrayListOf<BluetoothDevice>()
    // device address -> (profile -> connection state)
    private val deviceStates: ConcurrentHashMap<String, MutableMap<Int, Int>> = ConcurrentHashMap()
    private val companionDeviceManager: CompanionDeviceManager by lazy {
        context.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager
    }

    /**
     * Adding to connectedDevices happens synchronously inside scanBluetoothDevices, so the
     * returned copy already holds the devices matched by this call, along with any from earlier
     * calls. The database work it starts may still be running when this returns.
     */
    fun getScannedDevices(): ArrayList<BluetoothDevice> {
        Log.d(TAG, "getScannedDevices: ")
        scanBluetoothDevices()
        return ArrayList(connectedDevices)
    }
    private val stateListeners = CopyOnWriteArrayList<ConnectionListener>()
    val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context?, intent: Intent?) {
            when (intent?.action) {
                // EXTRA_STATE is only logged; the rescan decision reads isEnabled when the
                // broadcast is handled, and the posted callback reads it again when it runs.
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val state = intent.extras?.getInt(BluetoothAdapter.EXTRA_STATE)
                    Log.d(
                        TAG,
                        "onReceive: " + "BluetoothAdapter.ACTION_STATE_CHANGED state: " + state
                    )
                    if (bluetoothManager.adapter.isEnabled) scanBluetoothDevices()
                    mainHandler.post { onStateChanged?.invoke(bluetoothManager.adapter.isEnabled) }
                }
            }
        }
    }

    /**
     * Does nothing at all without BLUETOOTH_CONNECT.
     */
    fun connectDevice(device: BluetoothDevice, connectMobileProfiles: Boolean) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The companion service is started only for addresses in BudsRegistry; a failure to
            // start is logged and the connect continues.
            if (BudsRegistry.contains(context, device.address)) {
                try {
                    Log.d(TAG, "startCDMService: ")
                    context.startService(Intent(context, MotoBudBindCompanionService::class.java))
                } catch (e: Exception) {
                    Log.e(TAG, "error in startCDMService:", e)
                }
            }

            // The SDP result arrives asynchronously, so the rescan at the end of this method may
            // still see the device's cached UUIDs.
            device.fetchUuidsWithSdp()
            // The TWS library is initialised on IO only when the TWS link is neither connected nor
            // connecting, so a link already in progress is not set up again.
            if (twsBudsManager.getConnectionState(device.address) != BluetoothProfile.STATE_CONNECTED &&
                twsBudsManager.getConnectionState(device.address) != BluetoothProfile.STATE_CONNECTING) {
                coroutineScope.launch {
                    budListenManager.initTwsLib(device)
                }
            }
            // connectProfileProxies passes false here because it has already notified before
            // calling in.
            if (connectMobileProfiles)
                notifyConnectionChanged(device.address, true)
            updateScannedDatabase()
            scanBluetoothDevices()
        }
    }

    /**
     * Queries A2DP first. When A2DP reports connected, listeners are notified, and with
     * fallbackToTws the TWS connect path follows without a second notify. Any other A2DP state
     * opens a HEADSET proxy, whose state goes to ProfileFallbackCallback with the same flag.
     */
    @SuppressLint("MissingPermission")
    fun connectProfileProxies(device: BluetoothDevice, fallbackToTws: Boolean) {
        // A2DP is checked first; the headset profile is only queried when A2DP is not connected
        val onA2dpState: (Int) -> Unit = { state ->
            updateProfileState(context, device.address, BluetoothProfile.A2DP, state)
            if (state == BluetoothProfile.STATE_CONNECTED) {
                notifyConnectionChanged(device.address, true)
                if (fallbackToTws) {
                    connectDevice(device, false)
                }
            } else {
                val onHeadsetState = ProfileFallbackCallback(this, device, fallbackToTws)
                val headsetAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                headsetAdapter.getProfileProxy(
                    context,
                    ProfileConnectionListener(headsetAdapter, device, onHeadsetState),
                    BluetoothProfile.HEADSET
                )
            }
        }
        // Starts the A2DP query; onA2dpState is handed to ProfileConnectionListener together with
        // this adapter and device.
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        adapter.getProfileProxy(
            context,
            ProfileConnectionListener(adapter, device, onA2dpState),
            BluetoothProfile.A2DP
        )
    }
    /**
     * Records one profile's state per address, then acts once both HEADSET and A2DP are known. For
     * example, A2DP = STATE_CONNECTED followed by HEADSET = STATE_CONNECTED launches a connected
     * notify on IO. If only one profile has been stored, the other reads as null and no branch
     * matches.
     */
    fun updateProfileState(context: Context, address: String, profile: Int, state: Int) {
        Log.d(AppLog.LogTag.tag(), "modifyDeviceStateMap: profile $profile profile name $state")
        // computeIfAbsent creates the per-address map the first time an address is seen, so later
        // lookups in this call find it.
        deviceStates.computeIfAbsent(address) { ConcurrentHashMap() }[profile] = state
        deviceStates[address]?.let { profileStates ->
            if (profileStates[BluetoothProfile.HEADSET] == BluetoothProfile.STATE_CONNECTED &&
                profileStates[BluetoothProfile.A2DP] == BluetoothProfile.STATE_CONNECTED) {
                coroutineScope.launch {
                    notifyConnectionChanged(address, true)
                }
            }
        }
        deviceStates[address]?.let { profileStates ->
            if (profileStates[BluetoothProfile.HEADSET] == BluetoothProfile.STATE_DISCONNECTED &&
                profileStates[BluetoothProfile.A2DP] == BluetoothProfile.STATE_DISCONNECTED) {
                coroutineScope.launch {
                    notifyConnectionChanged(address, false)
                }
            }
        }
        Log.d(AppLog.LogTag.tag(), "current state map $deviceStates")
        // When both profiles are disconnected, the entry is removed, so the next update for this
        // address starts from an empty map.
        deviceStates[address]?.let { profileStates ->
            if (profileStates[BluetoothProfile.HEADSET] == BluetoothProfile.STATE_DISCONNECTED &&
                profileStates[BluetoothProfile.A2DP] == BluetoothProfile.STATE_DISCONNECTED) {
                Log.d(AppLog.LogTag.tag(), "checkAllProfileDisconnected: All disconnected")
                deviceStates.remove(address)
                // If TWS is already disconnected, only a notify is needed. In any other TWS state
                // the link is torn down first: a full cleanup when no bonded devices remain,
                // otherwise a disconnect of this device's buds profile.
                if (twsBudsManager.getConnectionState(address) == BluetoothProfile.STATE_DISCONNECTED
                    && (twsBudsManager.getConnectionState(address) != BluetoothProfile.STATE_DISCONNECTING)) {
                    notifyConnectionChanged(address, false)
                }
                else {
                    val device: BluetoothDevice = bluetoothUtils.getDevice(address)
                    // Without BLUETOOTH_CONNECT this teardown branch does nothing beyond removing
                    // the map entry.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                        Log.d(
                            AppLog.LogTag.tag(),
                            "device disconnected : " + device.name
                        )
                        val host = bluetoothUtils
                        if (host.manager.adapter.bondedDevices.isNullOrEmpty()) twsBudsManager.cleanup()
                        else {
                            Log.d(AppLog.LogTag.tag(), "disconnecting spp from btstate receiver")
                            twsBudsManager.disconnectBudsProfile(device)
                        }
                        notifyConnectionChanged(device.address, false)
                        WidgetUpdater.update(context)
                    }
                }
            }
        }
    }

    /**
     * Schedules the cleanup work only for disconnects of a model with AUDIO_SHARING whose address
     * is no longer in BudsRegistry. It then informs every listener and rescans, so each connection
     * change refreshes the device lists.
     */
    fun notifyConnectionChanged(address: String, connected: Boolean) {
        val device = bluetoothUtils.getDevice(address)
        Log.d(TAG, "$device isConnected $connected")
        if (budsFeatureManager.isFeatureEnabled(bluetoothUtils.getBudsEntity(bluetoothUtils.getDevice(address)).modelId, BudsFeature.AUDIO_SHARING, null)) {
            if (!connected && !BudsRegistry.contains(context, address)) {
                scheduleCylaZoCleanup(context)
            }
        }
        stateListeners.forEach { listener ->
            listener.isDeviceConnected(address, connected)
        }
        scanBluetoothDevices()
    }

    /**
     * Works in two phases: an async bonded-device task on IO, then a synchronous pass over bonded
     * devices on the caller's thread that adds to connectedDevices and queues database writes.
     */
    fun scanBluetoothDevices() {
        Log.d(TAG, "scanBluetoothDevices: ")
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            coroutineScope.launch(DispatcherProvider.io()) {
                scanBondedDevices()
            }
        } else Log.d(TAG, "checkScanDB: Connect permission denied")

        Log.d(TAG, "checkUUIDS: ")
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            val bondedDevices = bluetoothManager.adapter.bondedDevices

            // A null bonded set skips the loop, but the database update and the list rebuild below
            // still run.
            bondedDevices?.forEach { device ->
                val entity = bluetoothUtils.getBudsEntity(device)
                val modelId = entity.modelId
                // Devices that resolve to the default TWS model are skipped, so they never enter
                // connectedDevices or the database.
                if (entity.modelId != DeviceAssets.DeviceModel.DEFAULT_TWS.modelId) {
                    var deviceCapabilities = "NA"
                    // A null UUID array is treated as empty.
                    for (uuid: ParcelUuid in device.uuids ?: arrayOf()) {
                        if (uuid.toString() == "fc9d9fe0-4899-11ee-be56-0242ac120002") {
                            deviceCapabilities = 16.toString()
                            break
                        }
                    }
                    if (deviceCapabilities == "NA") {
                        deviceCapabilities = 16.toString()
                    }

                    Log.d(
                        TAG,
                        "modelId : $modelId colorId = ${entity.colourCode} " + "capability = $deviceCapabilities"
                    )

                    val scanBudsEntity =
                        ScanBudsEntity(
                            advertisementAddress = device.address,
                            deviceName = "",
                            modelId = modelId,
                            colourCode = entity.colourCode,
                            capability = deviceCapabilities,
                            publicAddress = device.address
                        ).apply {
                            // The name is filled only when device.name is non-empty: a non-blank
                            // alias wins, otherwise the name. For example, alias "" and name
                            // "Buds" gives "Buds"; a device with no name keeps "".
                            if (!device.name.isNullOrEmpty()) {
                                deviceName = device.alias.takeIf { it.isNullOrBlank() != true }
                                    ?: device.name.takeUnless { it.isNullOrBlank() } ?: ""
                            }
                        }
                    // connectedDevices is a set, so a device is added at most once across rescans.
                    // Devices are never removed here.
                    if (!connectedDevices.contains(device)) {
                        connectedDevices.add(device)
                    }
                    // Each matching device gets its own database job, so writes for different
                    // devices may finish in any order.
                    coroutineScope.launch(DispatcherProvider.io()) {
                        updateDatabase(scanBudsEntity)
                    }
                }
            }
            // The database refresh runs asynchronously, while the list rebuild runs now on this
            // thread.
            updateScannedDatabase()
            updateBluetoothDeviceList()
        } else Log.d(TAG, "checkUUIDS: connect permission denied")
    }

    @Synchronized
    fun updateBluetoothDeviceList() {
        Log.d(TAG, "updateBluetoothDeviceList: ")
        // Both lists are rebuilt from connectedDevices on every call, one call at a time; the
        // listener gets copies, which the next rebuild leaves alone.
        scannedDevices.clear()
        unboundDevices.clear()
        // Devices that fail isBudsDevice are not dropped; they go to the second list.
        connectedDevices.forEach { device ->
            if (bluetoothUtils.isBudsDevice(device)) {
                scannedDevices.add(device)
            } else {
                unboundDevices.add(device)
            }
        }
        val scanned = ArrayList(scannedDevices)
        val unbound = ArrayList(unboundDevices)
        // Posted so that onDevicesChanged always runs on the main thread.
        mainHandler.post { onDevicesChanged?.invoke(scanned, unbound) }
    }

    /**
     * Without BLUETOOTH_CONNECT only a log line is written; otherwise UpdateDatabaseTask runs on
     * IO.
     */
    fun updateScannedDatabase() {
        Log.d(TAG, "updateScannedDatabase: ")
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
            coroutineScope.launch(DispatcherProvider.io()) {
                updateDatabaseTask()
            }
        } else Log.d(TAG, "isDeviceBonded: connect permission denied")
    }

    /** Tells the state listener whether Bluetooth is on now. */
    fun notifyConnectionChanged() {
        onStateChanged?.invoke(bluetoothManager.adapter.isEnabled)
    }

    /** Follows the adapter's on/off changes until stopListening. */
    fun startListening() {
        // Not exported, so only the system's broadcasts reach stateReceiver.
        ContextCompat.registerReceiver(
            context,
            stateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; catching it
     * lets stopListening be called more than once or before startListening.
     */
    fun stopListening() {
        try {
            context.unregisterReceiver(stateReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "stopListening: not listening")
        }
    }

    /**
     * Each task gets this manager; the callers launch them on IO.
     */
    private suspend fun scanBondedDevices() = ScanBondedDevicesTask(this).run()

    private fun updateDatabase(entity: ScanBudsEntity) = DeviceRegistrationTask(this, entity).run()

    private fun updateDatabaseTask() = UpdateDatabaseTask(this).run()
}
