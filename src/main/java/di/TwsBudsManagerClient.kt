/*
 * Manages earbud connections through a bound service and gives callers read and write access keyed
 * by each earbud's Bluetooth address. initTwsLib queues devices and binds through the shared
 * BudsClient holder. ConnectionCallback then stores the EntityManager and drains the queue, and
 * connectEntity creates one BudsProxy per address in the entities map. Most query and command
 * methods check the shared serviceBound flag, either directly or through getRawValue, getBudsProxy
 * or setConfig, then forward the call to the stored entity. They map a missing state to null, -1,
 * 0 or a default. unbindFromService tears all of this down and resets the flags, and
 * preferencesManager must be assigned before initTwsLib because getProfile reads it.
 */
package di

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.util.Log
import app.buds.client.BudsClient
import app.buds.client.BudsProxy
import app.buds.client.ListenModeUpdater
import app.buds.client.EntityManager
import com.motorola.budslib.server.BudsService
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.database.BatteryDetails
import com.motorola.motobuds.database.HardwareDetails
import command.ConfigItem
import command.ConfigPacket
import command.GestureConfig
import info.HardwareInfoBlock
import config.BatteryLevelBlock
import info.PrimaryBudBlock
import info.ColourBlock
import info.ConfigBlock8
import util.BudsLog
import profile.profileIdName
import command.AncModeCommand
import model.AudioSharingConfig
import command.BudsStatus
import model.ConfigMessage
import model.DeviceInfo
import model.DeviceStatus
import command.SettingCommand
import command.LevelCommand
import java.util.HashMap

class TwsBudsManagerClient(
    val context: Context
) {

    /**
     * onConnected and onDisconnected invoke this, so it has to be assigned before either fires.
     * initTwsLib assigns it before it binds.
     */
    lateinit var mCallback: (Boolean) -> Unit
    /**
     * Set by onConnected and nulled by unbindFromService. While it is null, initTwsLib queues
     * devices instead of connecting them.
     */
    var entityRegistry: EntityManager? = null
    /**
     * getProfile reads the saved profile through this, so it must be set before any device is
     * connected.
     */
    lateinit var preferencesManager: MotoBudsPreferencesManager
    lateinit var stateListener: BluetoothUtils
    /**
     * Instance flag that, together with a non-null entityRegistry, lets initTwsLib connect at
     * once. onDisconnected leaves it unchanged, and only unbindFromService clears it.
     */
    var connected: Boolean = false


    /**
     * Filled only by connectEntity and emptied only by unbindFromService. A second connect for the
     * same address replaces the earlier proxy.
     */
    private val entities = HashMap<String, BudsProxy>()

    /** The earbuds' proxies by address, as the tutorial, rename and audio-sharing code reads them. */
    val budsEntities: Map<String, BudsProxy> get() = entities


    companion object {
        /**
         * Lives in the companion, so it is shared by every instance. One instance's
         * unbindFromService makes the guard fail for all of them.
         */
        var serviceBound: Boolean = false

        /**
         * Used as an early-return guard. When unbound it logs a warning and returns false, and
         * each caller then returns its own unbound default.
         */
        @JvmStatic
        fun isServiceBound() : Boolean {
            return if (!serviceBound) {
                Log.w(AppLog.LogTag.tag(), "Service is unbound. Cannot execute action")
                false
            } else {
                true
            }
        }
    }

    private val serviceCallback = ConnectionCallback(this)

    /**
     * Forwards client connection events to the owning helper. onConnected stores the registry and
     * runs mCallback before setting the flags, which works because connectEntity does not check
     * serviceBound.
     */
    class ConnectionCallback(val helper: TwsBudsManagerClient) :
        BudsClient.ConnectionListener {
        override fun onConnected(bManager: EntityManager?) {
            Log.d(AppLog.LogTag.tag(), "onSuccess ")

            helper.entityRegistry = bManager
            helper.mCallback(true)
            helper.connected = true
            serviceBound = true
        }

        // Passes false to mCallback, and the lambda from initTwsLib does nothing in that case. The
        // queued devices stay queued for the next successful bind.
        override fun onDisconnected() {
            Log.d(AppLog.LogTag.tag(), "onFailure ")
            helper.mCallback(false)
        }

    }

    /**
     * Has no overrides, so every member keeps its interface default. unbindFromService installs it
     * as the shared client's device callback.
     */
    private val stateHandler = object : BudsClient.DeviceCallback {}

    /**
     * Does nothing when unbound or when no entity is stored for the address. The boxed
     * Array<Float> is converted to a primitive FloatArray for the proxy.
     */
    fun setEqualizerBands(str: String, bands: Array<Float>) {
        if (!isServiceBound()) {
            return
        }

        try {
            val budsEntity = this.entities.get(str)
            if (budsEntity != null) {
                budsEntity.setEqBands(bands.toFloatArray())
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(str))
        }

    }

    /**
     * Reaches the device proxy through entity, then budsService, then proxyMap.get(), then the
     * entry for the entity's device. A missing entity or proxy is a silent no-op. A null service
     * throws a RemoteException that the catch below turns into a printed stack trace.
     */
    fun registerListener(str: String, configSet: ConfigItem) {
        if (!isServiceBound()) {
            return
        }

        try {
            val budsEntity = this.entities.get(str)
            if (budsEntity != null) {
                val budsService = budsEntity.budsService
                if (budsService == null) {
                    throw RemoteException("BudsService not bind")
                }

                val device = budsEntity.device
                val proxyMap = budsService.proxyMap.get()
                if (budsService.hasProxy(device)) {
                    val proxy = proxyMap.get(device)
                    if (proxy != null) {
                    proxy.applyConfigSet(configSet)
                    }
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

    }

    /**
     * Follows the same proxy path as registerListener and fails the same ways, but applies a
     * gesture toggle configuration.
     */
    fun setEventListener(address: String, gestureConfig: GestureConfig) {
        if (!isServiceBound()) {
            return
        }

        try {
            val budsEntity = this.entities.get(address)
            if (budsEntity != null) {
                val budsService = budsEntity.budsService
                if (budsService == null) {
                    throw RemoteException("BudsService not bind")
                }

                val device = budsEntity.device
                val proxyMap = budsService.proxyMap.get()
                if (budsService.hasProxy(device)) {
                    val proxy = proxyMap.get(device)
                    if (proxy != null) {
                        proxy.setToggleConfig(gestureConfig)
                    }
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

    }

    /**
     * Holds devices requested before the service is connected, and both the add and the drain
     * synchronize on this set. Because it is a set, a device requested twice before connecting is
     * connected only once.
     */
    private val pendingDevices = HashSet<BluetoothDevice>()

    /**
     * Starts the link to the device: binds BudsService on first use, then creates the device's
     * entity with the profile saved for it, registers the listener hubs as its callbacks and
     * connects it.
     */
    fun initTwsLib(device: BluetoothDevice) {
        // When the service is already connected, the device is connected straight away with no
        // queueing and no new bind.
        val registry = entityRegistry
        if (connected && registry != null) {
            connectEntity(registry, device)
            return
        }
        synchronized(pendingDevices) {
            pendingDevices.add(device)
        }
        // Each call replaces the lambda, but the lambda drains the whole set. Devices queued by
        // earlier calls are still connected on the next successful bind.
        mCallback = { bound ->
            val manager = entityRegistry
            if (bound && manager != null) {
                val devices = synchronized(pendingDevices) {
                    ArrayList(pendingDevices).also { pendingDevices.clear() }
                }
                for (pending in devices) {
                    connectEntity(manager, pending)
                }
            }
        }
        // The client is a shared singleton, and its listener is pointed at this instance's
        // callback. It is bound only if not already connected, under the same connection lock that
        // unbindFromService takes.
        val budsClient = BudsClient.ClientHolder.instance
        synchronized(budsClient.connection) {
            budsClient.listener = serviceCallback
            if (!budsClient.connected) {
                BudsLog.info("BudsClient", "doBind")
                // BIND_AUTO_CREATE makes Android create the service if it is not running.
                context.bindService(Intent(context, BudsService::class.java), budsClient.connection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    /**
     * A null entity from the registry is skipped without being stored. The entity is stored before
     * its calls run, so it stays mapped even if one of them fails. Both callbacks are set before
     * connectGatt so they are in place for the connection's events. A RemoteException is logged,
     * not rethrown.
     */
    private fun connectEntity(registry: EntityManager, device: BluetoothDevice) {
        val budsEntity = registry.findOrCreateEntity(device, getProfile(device.address)) ?: return
        entities[device.address] = budsEntity
        try {
            budsEntity.setStateCallback(device)
            budsEntity.setDeviceCallback(device)
            budsEntity.connectGatt()
        } catch (e: RemoteException) {
            Log.e(AppLog.LogTag.tag(), "Error in initTwsLib for " + device.address, e)
        }
    }

    fun cleanup() = unbindFromService()

    /**
     * No-op when unbound or when the address has no stored entity.
     */
    fun disconnectBudsProfile(device: BluetoothDevice) {
        if (!isServiceBound()) {
            return
        }
        entities[device.address]?.disconnect()
    }

    /**
     * Sets the ear canal test state (0 starts the test); 0 when the earbuds took it.
     */
    fun runEarCanalTest(state: Int, address: String): Int? {
        // Returns null when unbound or when no entity is stored for the address. Otherwise it
        // returns whatever setConfigState gives back.
        if (!isServiceBound()) {
            return null
        }
        return entities[address]?.setConfigState(state)
    }

    // The names callers also use for getRawValue, getBudsProxy and setConfig.
    fun getConfig(id: Int, address: String): ConfigItem? = getRawValue(id, address)

    fun sendCommand(id: Int, address: String): ConfigItem? = getRawValue(id, address)

    fun getInfo(id: Int, address: String): ConfigPacket? = getBudsProxy(id, address)

    fun setSettingValue(id: Int, value: Int, address: String): Int? = setConfig(id, value, address)

    /**
     * Forwards to setConfig, so it writes the value. A null address gives null without any call,
     * while an address given while unbound gives 1, setConfig's unbound result.
     */
    fun getSettingValue(id: Int, value: Int, address: String?): Int? = address?.let { setConfig(id, value, it) }

    fun sendCommand(id: Int, value: Int, address: String): Int? = setConfig(id, value, address)

    /**
     * For each stored entity it finds the same object in the registry's list under the registry
     * lock, unregisters both callbacks, disconnects, clears its device and service, and removes
     * it. It then clears the local map, unbinds the shared client and resets the flags.
     */
    fun unbindFromService() {
        Log.d(AppLog.LogTag.tag(), "unbindToService ")

        // If entityRegistry is null or its service is null, the entities are only dropped from the
        // local map by clear() below, without being disconnected.
        for (budsEntity in entities.values) {
            val bEM = entityRegistry
            if (bEM != null) {
                if (bEM.service == null) {
                    BudsLog.warn(
                        "BudsEntityManager",
                        "Not connect to BudsService"
                    )
                } else if (budsEntity == null) {
                    BudsLog.error("BudsEntityManager", "BudsEntity is null")
                } else {
                    // The registry's own list is scanned and changed only while holding its lock.
                    // The finally block releases the lock even if removal throws.
                    val lock = bEM.lock
                    lock.lock()
                    val entities = bEM.entities

                    try {
                        if (entities.isEmpty()) {
                            BudsLog.warn("BudsEntityManager", "No Buds Entity found")
                        } else {
                            for (candidate in entities) {
                                if (candidate == budsEntity) {
                                    try {
                                        candidate.unregisterStateCallback(candidate.device)
                                        candidate.unregisterDeviceCallback(candidate.device)
                                        candidate.disconnect()
                                        // device and budsService are cleared only after the
                                        // unregister calls, because those calls pass
                                        // candidate.device.
                                        candidate.device = null
                                        candidate.budsService = null
                                    } catch (e: RemoteException) {
                                        e.printStackTrace()
                                    }

                                    // The entity is removed from the registry even when one of the
                                    // teardown calls threw a RemoteException.
                                    entities.remove(candidate)
                                }
                            }
                        }
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }

        entities.clear()

        // Unbind the shared client from the service while holding its connection lock
        val budsClient = BudsClient.ClientHolder.instance
        synchronized(budsClient.connection) {
            try {
                // Unbinds only if the client reports itself connected. Any exception, such as the
                // IllegalArgumentException that unbindService throws for a connection that is not
                // registered, is logged, and the resets below still run.
                if (budsClient.connected) {
                    BudsLog.info("BudsClient", "doUnbind")
                    context.unbindService(budsClient.connection)
                    budsClient.handler.post(ListenModeUpdater(budsClient, -1))
                    budsClient.connected = false
                    EntityManager.ManagerHolder.instance.setService(null)
                }
            } catch (e: Exception) {
                BudsLog.error("BudsClient", "Unable to unbind BudsService " + e)
            }
        }
        // These resets run even when unbinding failed, so the guarded methods return their unbound
        // defaults afterwards.
        connected = false
        entityRegistry = null
        serviceBound = false
        BudsClient.ClientHolder.instance.deviceCallback = stateHandler
    }


    /**
     * Wraps raw config item 1 with a second argument of 2. Any exception, including the
     * RemoteException that getRawValue rethrows, becomes null here.
     */
    fun getCapabilities(str: String): AncModeCommand? {
        try {
            val rawValue: ConfigItem? = this.getRawValue(1, str)
            return if (rawValue != null) AncModeCommand(rawValue, 2) else null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Unlike most methods here, the rethrown RemoteException keeps the original as its cause
     * through initCause.
     */
    fun getCylaZoConfig(str: String): AudioSharingConfig? {
        if (!isServiceBound()) {
            return null
        }

        try {
            val budsEntity = this.entities.get(str)
             return if (budsEntity != null) {
                budsEntity.getAudioSharing()
            } else {
                null
            }
        } catch (e: RemoteException) {
            Log.e(AppLog.LogTag.tag(), "Error in getCylaZoConfig for ".plus(str), e)
            throw RemoteException("BudsEntity is null for ".plus(str)).initCause(e)
        }

    }

    /**
     * Has three outcomes. It returns null when unbound or when the address is unknown, and 1 when
     * the service holds no proxy for the device. Otherwise it returns the proxy's
     * sendGuardedConfig(2561, null) result. A null service throws, and the catch rethrows with the
     * cause attached.
     */
    fun getCylaZoState(str: String): Int? {
        if (!isServiceBound()) {
            return null
        }

        try {
            var state: Int? = null
            val budsEntity = this.entities.get(str)
            if (budsEntity != null) {
                val budsService = budsEntity.budsService
                if (budsService == null) {
                    throw RemoteException("BudsService not bind")
                }

                val device = budsEntity.device
                val proxyMap = budsService.proxyMap.get()
                val proxy = if (budsService.hasProxy(device)) proxyMap.get(device) else null
                if (proxy != null) {
                    state = proxy.sendGuardedConfig(2561, null)
                } else {
                    state = 1
                }
            }
            return state
        } catch (e: RemoteException) {
            Log.e(AppLog.LogTag.tag(), "Error in getCylaZoState for ".plus(str), e)
            throw RemoteException("BudsEntity is null for ".plus(str)).initCause(e)
        }
    }

    /**
     * Parses info block 2. All three levels are -1 when the block is missing, whether because the
     * service is unbound or the address is unknown. A RemoteException from getBudsProxy
     * propagates.
     */
    fun getBatteryDetails(str: String): BatteryDetails {
        val proxy = getBudsProxy(2, str)
        if (proxy != null) {
            val configBlock2 = BatteryLevelBlock(proxy)
            Log.d(
                AppLog.LogTag.tag(), "case battery : " + configBlock2.caseLevel + ", left battery : " + configBlock2.leftLevel + ", right battery : " + configBlock2.rightLevel
            )
            return BatteryDetails(configBlock2.caseLevel, configBlock2.leftLevel, configBlock2.rightLevel)
        }
        return BatteryDetails(-1, -1, -1)
    }

    fun getBudsDevice(address: String): BluetoothDevice? {
        if (!isServiceBound()) {
            return null
        } else {
            Log.d(AppLog.LogTag.tag(), "getBudsDevice ")
            val budsEntity = entities[address]

            if (budsEntity != null) {
                return budsEntity.getDevice()
            }

            return null
        }
    }

    /**
     * Base lookup for the info-block getters. It returns null when unbound or when no entity is
     * stored. A RemoteException is rethrown with only the address in its message, and the original
     * cause is printed, not attached.
     */
    fun getBudsProxy(id: Int, address: String): ConfigPacket? {
        if (!isServiceBound()) {
            return null
        }

        try {
            if (this.entities.get(address) != null) {
                return this.entities.get(address)?.getInfoItem(id)
            } else {
                return null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(address))
        }
    }

    /**
     * The preference key is the device address. A stored "16" gives 3 and "17" gives 4, while any
     * other number, an empty value or a missing key gives 3. A stored value that is not numeric
     * makes toInt throw NumberFormatException.
     */
    fun getProfile(profile: String?): Int {
        val budsProfile = preferencesManager.sharedPreferences.getString(profile, "")
        var i = 3
        i = if (budsProfile == null || (budsProfile.isEmpty())) {
            i
        } else {
            when (budsProfile.toInt()) {
                16 -> 3
                17 -> 4
                else -> 3
            }
        }
        Log.d(AppLog.LogTag.tag(), "profile returned is ".plus(profileIdName(i)))

        return i
    }

    /**
     * Returns the state of info block 8, or -1 when the block is missing.
     */
    fun getSkuRegion(addr: String): Int {
        try {
            val proxy = getBudsProxy(8, addr)
            return if (proxy != null) {
                ConfigBlock8(proxy).state
            } else {
                -1
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsProxy is null for ".plus(addr))
        }
    }

    /**
     * Base lookup behind getConfig, sendCommand(id, address) and several typed getters. It returns
     * null when unbound or when the address is unknown, and rethrows a RemoteException in the same
     * way as getBudsProxy.
     */
    fun getRawValue(id: Int, address: String): ConfigItem? {
        if (!isServiceBound()) {
            return null
        } else {
            try {
                val budsEntity = entities.get(address)
                if (budsEntity != null) {
                    return entities.get(address)?.getConfigItem(id)
                } else {
                    return null
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                throw RemoteException("BudsEntity is null for ".plus(address))
            }

        }
    }

    /**
     * Returns the entity's getConfigId() result, or null when unbound or when the address is
     * unknown.
     */
    fun getBudsSetting(addr: String): Int? {
        if (!isServiceBound()) {
            return null
        }

        try {
            if (this.entities.get(addr) != null) {
                return this.entities.get(addr)?.getConfigId()
            } else {
                return null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(addr))
        }

    }

    /**
     * Reads getValue(1) from config item id. It returns null as well when the entity yields no
     * item.
     */
    fun getBudsValue(id: Int, str: String): Int? {
        if (!isServiceBound()) {
            return null
        }

        try {
            val budsEntity = this.entities.get(str)
            return if (budsEntity != null) {
                budsEntity.getConfigItem(id)?.getValue(1)
            } else {
                null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(str))
        }
    }

    /**
     * Returns 0 for an unbound service, an unknown address and a RemoteException alike, so callers
     * cannot tell these cases apart and this method never rethrows.
     */
    fun getConnectionState(address: String): Int {
        if (!isServiceBound()) {
            return 0
        }

        try {
            val budsEntity =  this.entities.get(address)
            return if (budsEntity != null) {
                budsEntity.getConnectionState()
            } else {
                0
            }

        } catch (e: RemoteException) {
            e.printStackTrace()
            return 0
        }

    }

    /**
     * Wraps raw config item 22 as a LevelCommand with a second argument of 1.
     */
    fun getLightSettings(str: String): LevelCommand? {
        val rawValue = this.getRawValue(22, str)
        return if (rawValue != null) LevelCommand(rawValue, 1) else null
    }

    /**
     * Returns the entity's getEqualizer() result, or null when unbound or when the address is
     * unknown.
     */
    fun getTouchControls(address: String): ConfigMessage? {
        if (!isServiceBound()) {
            return null
        }

        try {
            val budsEntity = this.entities.get(address)
            return if (budsEntity != null) {
                budsEntity.getEqualizer()
            } else {
                null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(address))
        }
    }


    /**
     * Wraps raw config item 37, or returns null when it is missing.
     */
    fun getEqualizerSettings(str: String): SettingCommand? {
        val rawValue = this.getRawValue(37, str)
        return if (rawValue != null) SettingCommand(rawValue) else null
    }

    /**
     * Returns the entity's getDeviceInfo() result, or null when unbound or when the address is
     * unknown.
     */
    fun getGestureSettings(str: String): DeviceInfo? {
        if (!isServiceBound()) {
            return null
        }
        try {
            val budsEntity = this.entities.get(str)
            return if (budsEntity != null) {
                budsEntity.getDeviceInfo()
            } else {
                null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(str))
        }

    }

    /**
     * Makes two independent reads. Block 7 supplies the status code, or -1 when it is missing, and
     * block 1 supplies the hardware fields. The status code is kept even without block 1: if block
     * 7 holds status 5 and block 1 is missing, all the fields are null and the status is 5.
     */
    fun getHardwareDetails(str: String): HardwareDetails {
        val proxy = getBudsProxy(7, str)
        val statusBlock = if (proxy != null) ColourBlock(proxy) else null
        val i = statusBlock?.statusCode ?: -1
        val proxy2 = getBudsProxy(1, str)
        return if (proxy2 != null) {
            val configBlock1 = HardwareInfoBlock(proxy2)
            HardwareDetails(
                configBlock1.modelId,
                configBlock1.leftSerial,
                configBlock1.rightSerial,
                configBlock1.caseSerial,
                configBlock1.fwVersion,
                configBlock1.hwVersion,
                i
            )
        } else HardwareDetails(null, null, null, null, null, null, i)
    }

    /**
     * Wraps raw config item 5 as a BudsStatus, or returns null when it is missing.
     */
    fun getFitTest(address: String): BudsStatus? {
        val rawValue = this.getRawValue(5, address)
        return if (rawValue != null) BudsStatus(rawValue) else null
    }

    /**
     * Wraps raw config item 9 with a second argument of 1. isSpatialAudioEnabled reads this.
     */
    fun getSpatialAudio(address: String): AncModeCommand? {
        val rawValue = this.getRawValue(9, address)
        return if (rawValue != null) AncModeCommand(rawValue, 1) else null
    }

    /**
     * True only when the state is exactly 1. An unbound service, an unknown address or a missing
     * item all give false.
     */
    fun  isSpatialAudioEnabled(address: String): Boolean {
        val spatialAudio = this.getSpatialAudio(address)
        return if (spatialAudio != null && spatialAudio.state == 1) {
            true
        } else {
            false
        }
    }

    /**
     * Falls back in three steps: getStatusA(3), then getStatusB(3), then 4. A null address skips
     * the lookup and gives 4, and so does an unbound service.
     */
    fun getVolumeLevel(str: String?): Int {
        val budsConfig = if (str != null) getBudsConfig(str) else null
        var volumLevel = budsConfig?.getStatusA(3)
        val defaultLevel = budsConfig?.getStatusB(3)
        if (volumLevel == null) {
            volumLevel = defaultLevel
        }
        if (volumLevel == null)
            volumLevel = 4
        return volumLevel
    }

    /**
     * Wraps info block 3, or returns null when it is missing.
     */
    fun getPrimaryInfo(address: String): PrimaryBudBlock? {
        val proxy = this.getBudsProxy(3, address)
        return if (proxy != null) PrimaryBudBlock(proxy) else null
    }

    /**
     * Returns the entity's getExtraConfig() result. The second lookup of the same key gives the
     * same entity unless the map changes in between.
     */
    fun getBudsConfig(address: String): DeviceStatus? {
        if (!isServiceBound()) {
            return null
        } else {
            try {
                val budsEntity = entities.get(address)
                if (budsEntity != null) {
                    val budsEntity2 = entities.get(address)
                    if (budsEntity2 != null) {
                        return budsEntity2.getExtraConfig()
                    } else {
                        return null
                    }
                } else {
                    return null
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                throw RemoteException("BudsEntity is null for ".plus(address))
            }
        }
    }

    /**
     * Forwards both arguments to the entity's setNoiseMode. It returns null when unbound or when
     * the address is unknown.
     */
    fun getStatusValue(i: Int, i2: Int, address: String): Int?  {
        if (!isServiceBound()) {
            return null
        } else {
            try {
                val budsEntity = entities.get(address)
                if (budsEntity != null) {
                    val budsEntity2 = entities.get(address)
                    if (budsEntity2 != null) {
                        return budsEntity2.setNoiseMode(i, i2)
                    } else {
                        return null
                    }
                } else {
                    return null
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                throw RemoteException("BudsEntity is null for ".plus(address))
            }
        }
    }

    /**
     * Returns 1 when unbound, when a RemoteException occurs or when the service has no proxy for
     * the device. It returns null only when no entity is stored for the address, and otherwise the
     * proxy's setConfigState(i, i2) result. For example, a bound service with a known address but
     * no proxy gives 1.
     */
    fun setConfig(i: Int, i2: Int, str: String): Int? {
        if (!isServiceBound()) {
            return 1
        }

        try {
            val budsEntity = this.entities.get(str)
            if (budsEntity != null) {
                val budsService = budsEntity.budsService
                if (budsService == null) {
                    throw RemoteException("BudsService not bind")
                }

                val device = budsEntity.device
                val proxyMap = budsService.proxyMap.get()
                var result = 1
                if (budsService.hasProxy(device)) {
                    val proxy = proxyMap.get(device)
                    if (proxy != null) {
                        result = proxy.setConfigState(i, i2)
                    }
                }
                return result
            }
            return null
        } catch (e: RemoteException) {
            e.printStackTrace()
            return 1
        }
    }

}
