package di

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.RemoteException
import android.util.Log
import app.buds.client.BudsClient
import budsclient.BudsProxy
import budsclient.ConnectionStateRunnable
import app.buds.client.EntityManager
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.database.BatteryDetails
import com.motorola.motobuds.database.HardwareDetails
import com.motorola.motobuds.firmware.MotoBudsFirmwareService.FirmwareServiceHost
import command.CommandResult2
import command.ConfigPacket
import command.GestureConfig
import configblock.ConfigBlock1
import configblock.ConfigBlock2
import configblock.ConfigBlock3
import configblock.ConfigBlock7
import configblock.ConfigBlock8
import listener.PopupDismissListener
import logging.BudsLog
import ota.OtaController
import app.ota.DeviceState
import app.ota.OtaService
import profile.profileIdName
import settings.AncModeCommand
import settings.AudioSharingConfig
import settings.BudsStatus
import settings.ConfigMessage
import settings.DeviceInfo
import settings.DeviceStatus
import settings.EqualizerSettings
import settings.LightSettings
import java.util.HashMap

class TwsBudsManagerClient(
    private val context: Context
) {

    lateinit var mCallback: (Boolean) -> Unit
    var entityRegistry: EntityManager? = null
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager
    var connected: Boolean = false


    private val entities = HashMap<String, BudsProxy>()
    private val proxies = HashMap<String, OtaController>()


    companion object {
        // Shared by every instance; every getter and setter below checks it first and returns
        // early while it is false.
        var serviceBound: Boolean = false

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
     * Bridges BudsClient connection events to this wrapper; the connected flag and the shared
     * serviceBound flag are set only on connect.
     */
    class ConnectionCallback(val helper: TwsBudsManagerClient) :
        BudsClient.ConnectionListener {
        override fun onConnected(bManager: EntityManager?) {
            Log.d(AppLog.LogTag.tag(), "onSuccess ")

            // The registry is stored before mCallback runs, so the callback can already use it;
            // mCallback is lateinit and must be assigned before any event arrives.
            helper.entityRegistry = bManager
            helper.mCallback(true)
            helper.connected = true
            serviceBound = true
        }

        override fun onDisconnected() {
            Log.d(AppLog.LogTag.tag(), "onFailure ")
            // On disconnect only the callback runs; connected and serviceBound keep their previous
            // values.
            helper.mCallback(false)
        }

    }

    private val stateHandler = PopupDismissListener(4, this)

    /**
     * Does nothing when unbound or the address is unknown; a RemoteException is replaced by a new
     * one without its cause.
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
     * When the entity has no service, the RemoteException thrown is caught below and only printed,
     * so the call fails silently.
     */
    fun registerListener(str: String, configSet: CommandResult2) {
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
     * Like registerListener: a missing entity, service or proxy leaves the config unapplied and
     * reports nothing to the caller.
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

    fun unbindFromService() {
        Log.d(AppLog.LogTag.tag(), "unbindToService ")

        // For each entity held here, the matching entry in the manager's list is unregistered,
        // disconnected, stripped of device and service, and removed.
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
                    // Removal from the manager's shared entity list happens under its lock; the
                    // finally below releases it even if a callback throws.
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
                                        candidate.device = null
                                        candidate.budsService = null
                                    } catch (e: RemoteException) {
                                        e.printStackTrace()
                                    }

                                    // The candidate is removed even when unregistering or
                                    // disconnecting throws RemoteException, because the catch sits
                                    // inside this branch.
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

        // The local map is cleared only after every entity has been detached from the manager;
        // clearing first would leave nothing to iterate.
        entities.clear()

        // Unbind the shared client from the service while holding its connection lock
        val budsClient = BudsClient.Holder.instance
        // The shared client's serviceConnection is the monitor, so the bound check, unbind and
        // isBound reset happen as one step against other code locking the same object.
        synchronized(budsClient.serviceConnection) {
            try {
                if (budsClient.isBound) {
                    BudsLog.info("BudsClient", "doUnbind")
                    // isBound is tested first because unbindService on a connection that is not
                    // bound throws; the catch keeps a failed unbind from aborting the method.
                    context.unbindService(budsClient.serviceConnection)
                    budsClient.handler.post(ConnectionStateRunnable(budsClient, -1))
                    budsClient.isBound = false
                    // The manager is detached from the service only after unbinding, so it holds
                    // no reference to a service that is gone.
                    EntityManager.Holder.instance.attachService(null)
                }
            } catch (e: Exception) {
                BudsLog.error("BudsClient", "Unable to unbind BudsService " + e)
            }
        }
        // The listener is installed after the unbind, so the client keeps a device callback once
        // this wrapper has released its entities.
        BudsClient.Holder.instance.deviceCallback = stateHandler
    }


    fun createFirmwareSession(device: BluetoothDevice, fwListener: FirmwareServiceHost): OtaService {

        val builder = DeviceState()
        builder.errorCode = 0
        // errorCode is assigned twice; only the value 1 is passed on to OtaService.
        builder.errorCode = 1
        builder.device = device

        return OtaService(builder, fwListener, context)
    }

    /**
     * Any exception, including an unbound service or a RemoteException from getRawValue, results
     * in null instead of propagating.
     */
    fun getCapabilities(str: String): AncModeCommand? {
        try {
            val rawValue: CommandResult2? = this.getRawValue(1, str)
            return if (rawValue != null) AncModeCommand(rawValue, 2) else null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Here the rethrown RemoteException keeps the original as its cause through initCause.
     */
    fun getCylaZoConfig(str: String): AudioSharingConfig? {
        if (!isServiceBound()) {
            return null
        }

        try {
            val budsEntity = this.entities.get(str)
             return if (budsEntity != null) {
                budsEntity.getConfig()
            } else {
                null
            }
        } catch (e: RemoteException) {
            Log.e(AppLog.LogTag.tag(), "Error in getCylaZoConfig for ".plus(str), e)
            throw RemoteException("BudsEntity is null for ".plus(str)).initCause(e)
        }

    }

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
                // hasProxy is checked before the map lookup; the map entry can still be null,
                // which falls into the else branch.
                val proxy = if (budsService.hasProxy(device)) proxyMap.get(device) else null
                if (proxy != null) {
                    // A null proxy below gives 1 rather than null; null comes back only when no
                    // entity is registered for the address.
                    state = proxy.getConnectionState(2561, null)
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
     * Each battery level is -1 when no config item 2 is available.
     */
    fun getBatteryDetails(str: String): BatteryDetails {
        val proxy = getBudsProxy(2, str)
        if (proxy != null) {
            val configBlock2 = ConfigBlock2(proxy)
            Log.d(
                AppLog.LogTag.tag(), "case battery : " + configBlock2.caseBattery + ", left battery : " + configBlock2.leftBattery + ", right battery : " + configBlock2.rightBattery
            )
            return BatteryDetails(configBlock2.caseBattery, configBlock2.leftBattery, configBlock2.rightBattery)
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
                return budsEntity.getConnectedDevice()
            }

            return null
        }
    }

    /**
     * Returns null when unbound or the address is unknown. A RemoteException is rethrown without
     * the original cause.
     */
    fun getBudsProxy(id: Int, address: String): ConfigPacket? {
        if (!isServiceBound()) {
            return null
        }

        try {
            if (this.entities.get(address) != null) {
                return this.entities.get(address)?.getConfigItem(id)
            } else {
                return null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(address))
        }
    }

    /**
     * The stored value is parsed with toInt, so a non-numeric preference throws
     * NumberFormatException. Empty, missing, 16 or other numbers give 3, and 17 gives 4.
     */
    fun getProfile(profile: String?): Int {
        val budsProfile = mMotoBudsPreferencesManager.getSharedPreferences().getString(profile, "")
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

    fun getVersionCode(addr: String): Int {
        try {
            val proxy = getBudsProxy(8, addr)
            return if (proxy != null) {
                ConfigBlock8(proxy).versionCode
            } else {
                -1
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsProxy is null for ".plus(addr))
        }
    }

    fun getRawValue(id: Int, address: String): CommandResult2? {
        if (!isServiceBound()) {
            return null
        } else {
            try {
                val budsEntity = entities.get(address)
                if (budsEntity != null) {
                    return entities.get(address)?.getCommand(id)
                } else {
                    return null
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                throw RemoteException("BudsEntity is null for ".plus(address))
            }

        }
    }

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

    fun getBudsValue(id: Int, str: String): Int? {
        if (!isServiceBound()) {
            return null
        }

        try {
            val budsEntity = this.entities.get(str)
            return if (budsEntity != null) {
                budsEntity.readValue(id)
            } else {
                null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(str))
        }
    }

    /**
     * 0 is returned when unbound, when the address is unknown, and on RemoteException, so callers
     * cannot tell these cases apart.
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

    fun getLightSettings(str: String): LightSettings? {
        val rawValue = this.getRawValue(22, str)
        return if (rawValue != null) LightSettings(rawValue, 1) else null
    }

    fun getTouchControls(address: String): ConfigMessage? {
        if (!isServiceBound()) {
            return null
        }

        try {
            val budsEntity = this.entities.get(address)
            return if (budsEntity != null) {
                budsEntity.getSettings()
            } else {
                null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(address))
        }
    }


    fun getEqualizerSettings(str: String): EqualizerSettings? {
        val rawValue = this.getRawValue(37, str)
        return if (rawValue != null) EqualizerSettings(rawValue) else null
    }

    fun getGestureSettings(str: String): DeviceInfo? {
        if (!isServiceBound()) {
            return null
        }
        try {
            val budsEntity = this.entities.get(str)
            return if (budsEntity != null) {
                budsEntity.getExtraConfig()
            } else {
                null
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            throw RemoteException("BudsEntity is null for ".plus(str))
        }

    }

    /**
     * The status code from item 7 and the identity fields from item 1 are fetched separately; if
     * either is missing, that part falls back to -1 or nulls.
     */
    fun getHardwareDetails(str: String): HardwareDetails {
        val proxy = getBudsProxy(7, str)
        val statusBlock = if (proxy != null) ConfigBlock7(proxy) else null
        val i = statusBlock?.statusCode ?: -1
        val proxy2 = getBudsProxy(1, str)
        return if (proxy2 != null) {
            val configBlock1 = ConfigBlock1(proxy2)
            HardwareDetails(
                configBlock1.modelName,
                configBlock1.serialNumber,
                configBlock1.leftSerialNumber,
                configBlock1.rightSerialNumber,
                configBlock1.caseSerialNumber,
                configBlock1.hardwareRevision,
                i
            )
        } else HardwareDetails(null, null, null, null, null, null, i)
    }

    fun getFitTest(address: String): BudsStatus? {
        val rawValue = this.getRawValue(5, address)
        return if (rawValue != null) BudsStatus(rawValue) else null
    }

    fun getSpatialAudio(address: String): AncModeCommand? {
        val rawValue = this.getRawValue(9, address)
        return if (rawValue != null) AncModeCommand(rawValue, 1) else null
    }

    /**
     * True only when a spatial audio command is present and its state equals 1.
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
     * Lookup order for slot 3 is the current value, then the default, then 4, so the result is
     * never null; a null address goes straight to 4.
     */
    fun getVolumeLevel(str: String?): Int {
        val budsConfig = if (str != null) getBudsConfig(str) else null
        var volumLevel = budsConfig?.getCurrentValue(3)
        val defaultLevel = budsConfig?.getDefaultValue(3)
        if (volumLevel == null) {
            volumLevel = defaultLevel
        }
        if (volumLevel == null)
            volumLevel = 4
        return volumLevel
    }

    fun getFirmwareDetails(address: String): ConfigBlock3? {
        val proxy = this.getBudsProxy(3, address)
        return if (proxy != null) ConfigBlock3(proxy) else null
    }

    /**
     * The entity is looked up twice; both lookups read the same map, so the second null branch is
     * only reached if the map changes between them.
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
                        return budsEntity2.getStatus()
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

    fun getStatusValue(i: Int, i2: Int, address: String): Int?  {
        if (!isServiceBound()) {
            return null
        } else {
            try {
                val budsEntity = entities.get(address)
                if (budsEntity != null) {
                    val budsEntity2 = entities.get(address)
                    if (budsEntity2 != null) {
                        return budsEntity2.getStatusValue(i, i2)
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
     * Returns 1 when unbound, when no proxy exists or when the call fails, null when the address
     * has no entity, and otherwise the proxy's result.
     */
    fun setStatusValue(i: Int, i2: Int, str: String): Int? {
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
                        result = proxy.setStatusValue(i, i2)
                    }
                }
                // result stays 1 unless the proxy was found and answered.
                return result
            }
            return null
        } catch (e: RemoteException) {
            e.printStackTrace()
            return 1
        }
    }

}
