/*
 * Keeps the live state of one pair of earbuds for the detail screens and sends the user's changes
 * back to them. Callers first set the manager fields, then call setBluetoothDevice, then
 * registerListeners (or initialize). After that, the buds' reports arrive through three listener
 * objects. Each report either posts a value straight into the matching LiveData or calls
 * fetchBudsValues, which re-reads every setting on an IO coroutine, posts it, and saves a device
 * row and a firmware row. Several setters send one config type and value through mTwsBudsManager,
 * where a result of 0 means success, and post the requested or the previous value so the switches
 * follow the buds.
 */
package com.motorola.motobuds.viewmodel

import com.motorola.motobuds.common.AddressUtils
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.buds.client.DeviceListener
import app.buds.client.EventListener
import com.google.gson.Gson
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.database.BatteryDetails
import com.motorola.motobuds.database.EqualizerCustomSettings
import com.motorola.motobuds.database.HardwareDetails
import com.motorola.motobuds.firmware.FirmwareUpgradeData
import com.motorola.motobuds.widget.WidgetUpdater
import command.VolumeCommand as AdaptiveConfig
import model.AudioSharingConfig
import command.BudsStatus
import command.SettingCommand as DangerDetectionConfig
import model.DeviceInfo as DualConnectionConfig
import command.FmdCommand as DualStateConfig
import model.ConfigMessage as EqualiserConfig
import command.FmdCommand as ExtraFeatureConfig
import command.EqualizerCommand as FitConfig
import command.ValueCommand as InCaseInfo
import command.AncModeCommand as ModeConfig
import command.SpatialAudioCommand as StateConfig
import model.DeviceStatus as TouchConfig
import app.findmybuds.FindMyBudsManager as EqEventBus
import events.EqEvent
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker as BudsFeatureManager
import app.gesture.GestureRepository
import info.HardwareInfoBlock
import config.BatteryLevelBlock
import info.PrimaryBudBlock
import info.ChargingStateBlock
import info.DeviceNameBlock
import info.ConfigBlock8
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import bluetooth.listeners.ConfigListenerHub as DeviceListenerManager
import bluetooth.listeners.StateListenerHub as EventListenerManager
import bluetooth.listeners.InitConnectedListenerHub as InitConnectListenerManager
import bluetooth.listeners.InitConnectedListener
import app.di.BudsListenManager as BudListenManager
import app.di.BudsConnectivityManager as MotoBudsConnectivityManager
import di.TwsBudsManagerClient as TwsBudsManager
import app.debug.FeedbackIntentBuilder as OdfManager
import app.firmware.FirmwareDevice
import app.model.BudModel
import command.ConfigPacket
import command.ConfigItem
import command.AncModeCommand as ModeCommand
import model.EqBandGroup as EqualiserConfigUnit
import command.ConfigPacket as InfoPacket
import command.GestureConfig as ToggleUnit
import metrics.BudsMetricType
import metrics.BudsStats
import app.buds.dao.BudsDatabaseManager
import app.buds.dao.BudsEntity
import app.buds.dao.FirmwareEntity
import gesture.GestureSide as BudSide
import input.event.GestureType
import app.viewmodel.jobs.SetCdmPermissionAction
import app.viewmodel.jobs.SetIotPermissionAction

/**
 * The constructor takes the EQ event bus, the gesture repository and the feature checker. Every
 * other collaborator is lateinit and is set afterwards, either directly or through the delegated
 * names near the end of the class. Reading any of them, or bluetoothDevice, before it is set
 * throws UninitializedPropertyAccessException. Some imports give one type two names:
 * DualStateConfig and ExtraFeatureConfig are both FmdCommand, ModeConfig and ModeCommand are both
 * AncModeCommand, and InfoPacket is ConfigPacket. So an is-check against one alias also matches
 * the other.
 */
@OptIn(FlowPreview::class)
@SuppressLint("MissingPermission")
class BudsDetailedInfoViewModel(
    context: Context,
    eqEventBus: EqEventBus,
    gestureRepository: GestureRepository,
    budsFeatureManager: BudsFeatureManager
) : ViewModel() {

    /**
     * Set by the fit result (config type 4), true only when both buds report a fit of 1. A primary
     * change or a bud leaving the ear during a running fit test sets it back to false.
     */
    var mIsFitTestPassed = false
    /**
     * Set to true by the fit result and by both paths that abort a running fit test; nothing in
     * this class sets it back to false.
     */
    var mIsPrimarySet = false
    var mTestFlag = false
    var mIsFitTestInProgress = false
    /**
     * Built by fetchBudsValues for the listed models once a non-zero numeric firmware version has
     * been read; null until then.
     */
    var mFirmwareDevice: FirmwareDevice? = null
    var mIsToggleStateRestored = false
    /**
     * Token sent with each EqEvent. It is a new random value from 0 to 100 when the flattened gain
     * curve differs from the cached one; otherwise mLastEqEventToken is repeated, so a report with
     * an unchanged curve carries the same token as the one before it.
     */
    var mEqEventToken = 0
    var mLastEqEventToken = 0
    private var mIsSpatialAudioStateProcessed = false
    private var mIsAudioSharingStoppedByToggle = false
    private var mIsFormattingImageFile = false
    private var mIsApplyStarted = false
    private var mIsSyncTimeAfterOta = false
    private var mIsBudDiedAfterOta = false
    var mIsFirmwareUpgradeStartedFromBudModel1: Boolean? = null
    var mFirmwareUpgradeData: FirmwareUpgradeData? = null
    var mHardwareDetails: HardwareDetails? = null
    /**
     * Set by setBluetoothDevice. Every listener and setter uses its address, so any of them
     * running earlier throws.
     */
    lateinit var bluetoothDevice: BluetoothDevice
    private var currentBudModelId = 0
    /**
     * The last ANC mode and type asked for through sendAncIntent, recorded before the debounced
     * request is handled.
     */
    var ancState: AncState? = null
    lateinit var mBudsDatabaseManager: BudsDatabaseManager
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager
    lateinit var mTwsBudsManager: TwsBudsManager
    lateinit var mBluetoothUtils: BluetoothUtils
    lateinit var mODFManager: OdfManager
    lateinit var mBudListenManager: BudListenManager
    lateinit var mBudsStats: BudsStats
    lateinit var mMotoBudsConnectivityManager: MotoBudsConnectivityManager
    private val mEqEventBus: EqEventBus = eqEventBus
    private val mGestureRepository: GestureRepository = gestureRepository
    private val mBudsFeatureManager: BudsFeatureManager = budsFeatureManager
    val mAncStateLiveData = MutableLiveData<AncState>()
    val mDeviceNameLiveData = MutableLiveData<String>()
    val mIsAudioSharingActive = MutableLiveData(false)
    val mIsAudioSharingSupported = MutableLiveData(false)
    val mIsAdaptiveModeOn = MutableLiveData(true)
    /**
     * Ear canal test state written by setEarCanalTestState: 1 while the test runs, 4 after a
     * failure, 7 after success, and 2 or 3 depending on whether an adaptive scheme is present. It
     * starts at 3, the same value state 6 maps to.
     */
    val mTestActionStateLiveData = MutableLiveData(3)
    val mIsAdaptiveSchemePresent = MutableLiveData(true)
    val mIsAdaptiveHearingActive = MutableLiveData(false)
    val mIsInEarDetectionOn = MutableLiveData(false)
    val mIsCaseCharging: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val mIsLeftBudCharging: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val mIsRightBudCharging: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Case, left and right battery levels; updateBatteryDetails posts all three together from one
     * BatteryDetails.
     */
    val mBatteryLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val mLeftBudBatteryLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val mRightBudBatteryLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * Posted true once a fetch finds battery info or non-empty hardware details. It is never
     * posted false here, and loadingState exposes it read-only.
     */
    private val mIsFetchCompleted = MutableLiveData<Boolean>()
    /**
     * True from startFitTest until the fit result, a primary change, or a bud leaving the ear. The
     * callbacks read its value, which does not yet reflect a postValue that has not reached the
     * main thread.
     */
    val mIsChirpTestInProgressLiveData = MutableLiveData<Boolean>()
    val mIsExtraFeatureSupported = MutableLiveData<Boolean>()
    val mIsExtraFeatureOn = MutableLiveData<Boolean>()
    val mIsScreenLostLiveData = MutableLiveData<Boolean>()
    val mIsBudConnected: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val mIsHiResToggleOnLiveData = MutableLiveData(false)
    val mLowLatencyModeLiveData = MutableLiveData(false)
    val mIsAutoVolumeOn = MutableLiveData(false)
    val mSuperBassToggleValueLiveData = MutableLiveData(false)
    val mAutoVolumeFlagLiveData = MutableLiveData(false)
    val mSuperBassFlagLiveData = MutableLiveData(false)
    /**
     * Set from info type 8's state (a state of -1 is ignored) and, during a fetch, to whether the
     * SKU region equals 1.
     */
    val mBountifulLogMsg = MutableLiveData(false)
    val mVolumeBoostLiveData = MutableLiveData(false)
    val mVolumeBoostFlagLiveData = MutableLiveData(false)
    val mIsLeAudioOn = MutableLiveData(false)
    val mIsDualConnectionOn = MutableLiveData(false)
    /**
     * Only ever posted true, when a connection state of 0 arrives; mIsSppConnected is posted false
     * at the same moment.
     */
    val mIsSppDisconnected = MutableLiveData(false)
    val mBudsFwVersionLiveData = MutableLiveData<String>()
    val mIsBothBudsInEar = MutableLiveData(false)
    val mIsBudPlacedInCase = MutableLiveData(false)
    /**
     * The last in-ear status from config type 6, read through inEarConfigLiveData.
     */
    private val mConfigBudsStatusLiveData: MutableLiveData<BudsStatus> = MutableLiveData<BudsStatus>()
    private val mConfigBlock1LiveData: MutableLiveData<InCaseInfo> = MutableLiveData<InCaseInfo>()
    val mIsInitialToggleStateReceived = MutableLiveData(false)
    /**
     * Flips between 0 and 1 on each onDeviceStatus callback, so observers see a change for every
     * touch-config report whatever it contains.
     */
    val mIsToggledLeftLiveData = MutableLiveData(0)
    /**
     * The config type of the last toggle change the buds acknowledged, or -1 when they answered
     * with a non-zero result.
     */
    val mCurrentPlayPauseTouchpadToastLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    /**
     * Fit result per bud: 1 while untested or running (startFitTest resets both to it), 2 for a
     * good fit, 3 for a poor one.
     */
    val mRightBudFitLiveData = MutableLiveData(1)
    val mLeftBudFitLiveData = MutableLiveData(1)
    val mEqualizerAjustedString = MutableLiveData<String>()
    val mHiResSupportLiveData = MutableLiveData(0)
    val mIsPlayPauseToggleEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Computed once at construction from the overlay permission; nothing in this class recomputes
     * it.
     */
    val mBatteryOverlayAccessLiveData = MutableLiveData(
        if (BudsRegistry.hasOverlayPermission(
                context
            )
        ) View.VISIBLE else View.GONE
    )
    val mIsSppConnected: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val mIsSpatialAudioModeOn = MutableLiveData(false)
    val mIsCrystalTalkOn = MutableLiveData(false)
    val mIsCrystalTalkSupported = MutableLiveData(false)
    val mIsCaseRecordingOn = MutableLiveData(false)
    val mDangerDetectionConfigLiveData = MutableLiveData<DangerDetectionConfig>()
    /**
     * These flows have no replay and no buffer. emit suspends until every current collector takes
     * the value, and a collector that subscribes later never sees earlier emissions.
     */
    val mIsSpatialAudioStateChanged = MutableSharedFlow<Unit>()
    val mIsDeviceSpatialAudioCapable = MutableSharedFlow<Unit>()
    /**
     * The last flattened EQ gain curve per device address, used to tell a changed curve from a
     * repeated report. It stores a copy, so later writes to the reported array leave the cache as
     * it was.
     */
    val mBoostValues: MutableMap<String, Array<Float>> = mutableMapOf()
    private val _spatialAudioCommandFlow = MutableSharedFlow<Unit>()
    val mIsShowSpatialAudioDisclaimer = MutableLiveData<Boolean>()
    private val _isAncInUserOffFlow = MutableSharedFlow<Unit>()
    val mAudioSharingStateLiveData = MutableLiveData<Int>()
    /**
     * Holds the failed-ear code that failedEar returns: -1 before any result, 1 left, 2 right, and
     * 3 for both ears or an aborted test. A passing test leaves the previous value in place.
     */
    private var mAudioSharingUi = -1
    var modeState: ModeState = ModeState.ModeUnknown
    /**
     * The region read during fetchBudsValues; it stays -1 until then, or when the buds report
     * none.
     */
    var mSkuRegion = -1
    val mGson = Gson()
    /**
     * Info packet 10 per address. New entries are put into the map the LiveData holds, which does
     * not notify observers, so they see entries only when they next read the value.
     */
    val mIsLongPressToggleEnabledLiveData = MutableLiveData<HashMap<String, InfoPacket?>>(HashMap())
    private val _secondaryConnectionToastFlow = MutableSharedFlow<Unit>()
    /**
     * The same object as the private flow, exposed so screens can collect it.
     */
    val secondaryConnectionToastFlow = _secondaryConnectionToastFlow

    // Product model name and SKU of the selected buds
    val mOriginatingDeviceListForScanBuds = ObservableField<String>()
    val mTargetDeviceListForScanBuds = ObservableField<String>()
    /**
     * Mirrors mIsAudioSharingSupported, but only while this mediator has an active observer,
     * because a MediatorLiveData listens to its sources only then.
     */
    private val mIsBatteryEnabledMediatorLiveData = MediatorLiveData<Boolean>().apply {
        addSource(mIsAudioSharingSupported) { value = it }
    }

    // Carries ANC mode/type requests; only the newest one is kept
    private val _shareFlow =
        MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * This block must stay below _shareFlow, since property initializers and init blocks run in
     * source order. Requests are debounced by 200 ms, and collectLatest cancels a handler still
     * running when a newer request arrives. For example, (1, 2) sent at 0 ms and (2, 3) at 150 ms
     * give one AncModeUpdateCoroutine run, for (2, 3), at about 350 ms.
     */
    init {
        viewModelScope.launch {
            _shareFlow.debounce(200L).collectLatest { (mode, type) ->
                AncModeUpdateCoroutine(this@BudsDetailedInfoViewModel).also { it.state = mode to type }.run()
            }
        }
    }

    /**
     * Refetches all settings when the init-connected hub reports this device. registerListeners
     * adds it under the device address, and onCleared removes it.
     */
    private val initConnectedListener: InitConnectedListener = object : InitConnectedListener {
        override fun onInitConnected(device: BluetoothDevice) {
            if (device.address == bluetoothDevice.address) {
                fetchBudsValues()
            }
        }
    }

    /**
     * Receives connection, link-state and info reports for the address it is registered under. Its
     * LiveData updates use postValue, which may be called from any thread.
     */
    private val eventListener: EventListener = object : EventListener {
        override fun onDeviceConnected(device: BluetoothDevice?) {
            val deviceAddress = device?.address ?: ""
            Log.i(TAG, "onReady")
            // Fetches only when the manager already counts the link as connected and the report is
            // for this device. Posting true first lets observers of mIsSppConnected,
            // tutorialActive and bothBudsConnected react before the fetch ends.
            if (mTwsBudsManager.getConnectionState(deviceAddress) == BluetoothProfile.STATE_CONNECTED &&
                deviceAddress == bluetoothDevice.address
            ) {
                mIsSppConnected.postValue(true)
                fetchBudsValues()
            }
        }

        // A null device gives an empty address here.
        override fun onDeviceData(device: BluetoothDevice?, connectState: Int, sppFailReason: Int) {
            val deviceAddress = device?.address ?: ""
            Log.i(TAG, "onConnectStateChanged, state : $connectState, reason : $sppFailReason")
            // State 0 marks the data link down. A state of 2 for this device is only logged; any
            // other state, or any other device, turns the play/pause toggle off.
            if (connectState == 0) {
                mIsSppDisconnected.postValue(true)
                mIsSppConnected.postValue(false)
            }
            if (connectState == 2 && bluetoothDevice.address == deviceAddress) {
                Log.d(TAG, "spp state $deviceAddress $connectState")
            } else {
                mIsPlayPauseToggleEnabledLiveData.postValue(false)
            }
        }

        // Each info type is parsed into its own block type before use.
        override fun onDeviceReport(device: BluetoothDevice?, info: InfoPacket?) {
            val address = device?.address ?: ""
            Log.d(TAG, "onInfoChanged, type ${info?.type}. DeviceAddress: $address, name: ${device?.name}")
            // Unknown types and a null info match no branch and do nothing, so the !! calls below
            // only run on a non-null packet.
            when (info?.type) {
                2 -> {
                    // Type 2 carries the three battery levels. They are posted at once and the
                    // buds are marked connected. The levels are also written into the saved row on
                    // IO, but only when a row for this address already exists.
                    val configBlock2 = BatteryLevelBlock(info!!)
                    if (device?.address != null) {
                        updateBatteryDetails(
                            BatteryDetails(
                                configBlock2.caseLevel,
                                configBlock2.leftLevel,
                                configBlock2.rightLevel
                            )
                        )
                        mIsBudConnected.postValue(true)
                        viewModelScope.launch(Dispatchers.IO) {
                            mBudsDatabaseManager.getSavedEntity(bluetoothDevice.address)?.let { entity ->
                                entity.batteryInfo = mGson.toJson(
                                    BatteryDetails(
                                        configBlock2.caseLevel,
                                        configBlock2.leftLevel,
                                        configBlock2.rightLevel
                                    )
                                )
                                mBudsDatabaseManager.save(entity)
                            }
                        }
                    }
                }
                6 -> {
                    val configBlock6 = DeviceNameBlock(info!!)
                    if (device?.address != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            Log.d(TAG, "temperature info: $configBlock6")
                        }
                    }
                }
                // A primary change during a fit test ends that test as a failure with code 3, the
                // same way a bud leaving the ear does.
                3 -> {
                    val configBlock3 = PrimaryBudBlock(info!!)
                    Log.d(
                        TAG,
                        "primary buds changed from ${configBlock3.oldPrimary} to ${configBlock3.newPrimary}"
                    )
                    if (mIsChirpTestInProgressLiveData.value == true) {
                        mIsPrimarySet = true
                        mIsFitTestPassed = false
                        mAudioSharingUi = 3
                        mIsChirpTestInProgressLiveData.postValue(false)
                    }
                    val manager = mTwsBudsManager
                    // The remote service is told only while it is bound. A RemoteException is
                    // printed, and the refresh below is still scheduled.
                    if (TwsBudsManager.isServiceConnected()) {
                        try {
                            manager.services[address]?.notifyPrimaryChanged()
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                    }
                    // Refresh once both buds have settled on the new primary
                    Timer().schedule(2000L) {
                        fetchBudsValues()
                    }
                }
                1 -> {
                    HardwareInfoBlock(info!!)
                }
                4 -> {
                    // Type 4 posts each charging flag, true only for a value of 1. fetchBudsValues
                    // parses the same block.
                    val configBlock4 = ChargingStateBlock(info!!)
                    if (device?.address != null) {
                        Log.d(TAG, "chargeInfo : ${configBlock4.caseCharging}")
                        mIsCaseCharging.postValue(configBlock4.caseCharging == 1)
                        Log.d(TAG, "left bud chargeInfo : ${configBlock4.leftCharging}")
                        mIsLeftBudCharging.postValue(configBlock4.leftCharging == 1)
                        Log.d(TAG, "right bud chargeInfo : ${configBlock4.rightCharging}")
                        mIsRightBudCharging.postValue(configBlock4.rightCharging == 1)
                    } else {
                        Log.e(TAG, "unable to get charging status")
                    }
                }
                8 -> {
                    val configBlock8 = ConfigBlock8(info!!)
                    if (device?.address != null) {
                        // A state of -1 leaves mBountifulLogMsg as it was; any other value posts
                        // whether it equals 1.
                        if (configBlock8.state != -1) {
                            mBountifulLogMsg.postValue(configBlock8.state == 1)
                        }
                    }
                }
                10 -> {
                    // The stored packet is the one the manager returns for type 10, not info
                    // itself. It is put into the map held by the LiveData, which does not notify
                    // observers.
                    val configBlock10 = mTwsBudsManager.getInfo(10, bluetoothDevice.address)
                    mIsLongPressToggleEnabledLiveData.value?.put(bluetoothDevice.address, configBlock10)
                }
            }
        }
    }

    /**
     * Receives setting changes for this device. Each callback reads the new value either from its
     * argument or back from mTwsBudsManager, and posts it.
     */
    private val deviceListener: DeviceListener = object : DeviceListener {
        override fun onDeviceState(
            device: BluetoothDevice?, configType: Int,
            action: Int,
            result: Int
        ) {
            Log.d(TAG, "onToggleConfigsChanged $configType $action $result")
            var configToast = configType
            // Any non-zero result turns the posted value into -1. For example, configType 5 with
            // result 2 posts -1 and skips the refetch, while result 0 posts 5 and refetches
            // everything. ZendaDexResult gets the same value.
            if (result != 0) {
                configToast = -1
            }
            mCurrentPlayPauseTouchpadToastLiveData.postValue(configToast)
            viewModelScope.launch { ZendaDexResult(configToast) }
            viewModelScope.launch {
                if (configToast != -1) {
                    fetchBudsValues()
                }
            }
        }

        override fun onDeviceInfo(device: BluetoothDevice?, dualConfig: DualConnectionConfig?) {
            Log.d(TAG, "onDualConnectionConfigChanged")
        }

        override fun onDeviceStatus(device: BluetoothDevice?, touchConfig: TouchConfig?) {
            Log.d(TAG, "onToggleConfigsChanged")
            if (mIsToggledLeftLiveData.value != 0) {
                mIsToggledLeftLiveData.postValue(0)
            } else {
                mIsToggledLeftLiveData.postValue(1)
            }
        }

        override fun onDeviceEvent(
            device: BluetoothDevice?, audioSharingConfig: AudioSharingConfig?
        ) {
            Log.d(TAG, "onAudioSharingStateChanged ${audioSharingConfig?.state}")
            if (audioSharingConfig != null) {
                Log.d(
                    TAG,
                    "share config state changed: ${audioSharingConfig.state}" +
                            " support changed: ${audioSharingConfig.support}"
                )
                // Only the state is posted here. Support changes reach mIsAudioSharingSupported
                // through config type 36 or a fetch.
                mAudioSharingStateLiveData.postValue(audioSharingConfig.state)
            }
        }

        override fun onDeviceSettings(device: BluetoothDevice?, unitConfig: ToggleUnit?) {
            Log.d(TAG, "onToggleUnitChanged")
        }

        override fun onDeviceError(
            device: BluetoothDevice?, type: Int, equaliserConfig: EqualiserConfig?
        ) {
            Log.d(TAG, "onEqualiserConfigChanged")
            // The cached curve before this report. A null device gives the key "null", because
            // toString() is called on the null address.
            val previousGains = mBoostValues[device?.address.toString()]
            val twsBudsManager = mTwsBudsManager
            // This chain only logs what the report carries. The gain comparison below runs for
            // every report type, even with a null config, because it reads the current config back
            // from the manager.
            if (equaliserConfig == null) {
                Log.d(AppLog.tag(), "equaliserConfig is null")
            } else if (type == 0) {
                Log.d(
                    AppLog.tag(),
                    "EQ present state: " + if (equaliserConfig.presentState == 1) "present" else "not present"
                )
            } else if (type == 1) {
                Log.d(AppLog.tag(), "EQ available sets: ${equaliserConfig.availableSets.contentToString()}")
            } else if (type == 2) {
                Log.d(AppLog.tag(), "EQ set: ${equaliserConfig.selectedSet}")
            } else if (type == 3) {
                Log.d(AppLog.tag(), "EQ available bands: ${equaliserConfig.availableBands}")
            } else if (type == 4) {
                val units = equaliserConfig.units
                if (units == null) {
                    Log.d(AppLog.tag(), "Unit is null")
                } else {
                    for (unit in units) {
                        Log.d(
                            AppLog.tag(),
                            "EQ user set[num:${unit.number}] [leftGain: ${unit.leftGain}] " +
                                    "[rightGain: ${unit.rightGain}] [num of bands: ${unit.bandCount}]"
                        )
                        for (band in unit.bands) {
                            Log.d(
                                AppLog.tag(),
                                "EQ band unit: [bandwidth: ${band.bandwidth}] [freq: ${band.frequency}] " +
                                        "[gain: ${band.gain}] [Q: ${band.q}]"
                            )
                        }
                    }
                }
            }
            // Flattens every band gain of every unit, in order. For example, two units with bands
            // [1.0, 2.0] and [3.0] give [1.0, 2.0, 3.0]. No config, or no units, gives null.
            val currentConfig = twsBudsManager.getEqualiserConfig(device?.address.toString())
            val preset = currentConfig?.selectedSet
            val newGains: Array<Float>? = if (currentConfig != null) {
                val units = currentConfig.units
                val gains: ArrayList<Float>? = if (units != null) {
                    ArrayList<Float>(units.size).also { list ->
                        Log.d(AppLog.tag(), "User set equaliser unit list size ${units.size}")
                        for (unit in units) {
                            for (band in unit.bands) {
                                Log.d(
                                    AppLog.tag(),
                                    "User set equaliser unit band frequency: ${band.frequency}, gain: ${band.gain}"
                                )
                                list.add(band.gain)
                            }
                        }
                    }
                } else {
                    Log.e(AppLog.tag(), "User set equaliser unit list null")
                    null
                }
                gains?.toTypedArray()
            } else {
                null
            }
            // contentEquals on nullable arrays treats two nulls as equal, so a device with no
            // curve before and none now keeps its token. Example: cached [1.0, 2.0] and new [1.0,
            // 3.0] differ, so a new token is drawn and [1.0, 3.0] is cached; a second report of
            // [1.0, 3.0] then reuses that token.
            if (!newGains.contentEquals(previousGains)) {
                // A fresh token lets observers tell a changed curve from a repeated event
                val token = (0..100).random()
                mEqEventToken = token
                mLastEqEventToken = token
                if (newGains != null) {
                    mBoostValues[device?.address.toString()] = newGains.copyOf()
                }
            } else {
                mEqEventToken = mLastEqEventToken
            }
            // An event is sent only when the buds report a selected preset. It carries the
            // address, the preset and the token.
            if (preset != null) {
                val address = device?.address.toString()
                val token = mEqEventToken
                val eventBus = mEqEventBus
                Log.d(EqEventBus.TAG, "Emitting: $address, $preset, $token")
                eventBus.eventFlow.value = EqEvent(address, preset, token)
            }
        }

        override fun onDeviceResponse(device: BluetoothDevice?, configChanged: ConfigItem?) {
            // A null device gives an empty address. Types 0 and 4 run without checking the device;
            // the other cases check it before reading.
            val address = device?.address ?: ""
            Log.d(
                TAG,
                "onConfigChanged type ${configChanged?.type}. DeviceAddress: ${device?.address}, name: ${device?.name}"
            )
            // Most cases read the changed setting back from the manager for this address and post
            // it; types 4, 7 and 36 use configChanged itself. A null value from the manager leaves
            // the LiveData as it was, except for type 19, which then reports a failed test.
            when (configChanged?.type) {
                1 -> if (device != null) {
                    val noiseConfig = mTwsBudsManager.getNoiseConfig(address)
                    if (noiseConfig != null) {
                        // The IO launch only moves the postValue call off this thread; postValue
                        // itself delivers on the main thread.
                        viewModelScope.launch(Dispatchers.IO) {
                            mAncStateLiveData.postValue(AncState(noiseConfig.value, noiseConfig.type))
                        }
                    }
                }
                2 -> if (device != null) {
                    val adaptiveConfig = mTwsBudsManager.getConfig(2, address)?.let { AdaptiveConfig(it) }
                    if (adaptiveConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mIsAdaptiveSchemePresent.postValue(adaptiveConfig.schemePresent == 1)
                            mIsAdaptiveModeOn.postValue(adaptiveConfig.state == 1)
                        }
                    }
                }
                4 -> {
                    mIsPrimarySet = true
                    // A per-bud fit value of 1 means a good fit. Both good posts 2 and 2 and
                    // passes the test. Left failing alone posts 3 and 2 with code 1; right failing
                    // alone posts 2 and 3 and keeps code 2; both failing posts 3 and 3 with code
                    // 3.
                    val fitConfig = FitConfig(configChanged!!)
                    Log.d(TAG, "fit config : $fitConfig")
                    val leftFit = if (fitConfig.leftFit == 1) 1 else 0
                    val rightFit = if (fitConfig.rightFit == 1) 1 else 0
                    if (leftFit != 0 && rightFit != 0) {
                        mIsFitTestPassed = true
                        mLeftBudFitLiveData.postValue(2)
                        mRightBudFitLiveData.postValue(2)
                    } else {
                        mIsFitTestPassed = false
                        var fitResult = 2
                        if (leftFit == 0 && rightFit == 0) {
                            mLeftBudFitLiveData.postValue(3)
                            mRightBudFitLiveData.postValue(3)
                            fitResult = 3
                        } else if (leftFit == 0) {
                            mLeftBudFitLiveData.postValue(3)
                            mRightBudFitLiveData.postValue(2)
                            fitResult = 1
                        } else {
                            mLeftBudFitLiveData.postValue(2)
                            mRightBudFitLiveData.postValue(3)
                        }
                        mAudioSharingUi = fitResult
                    }
                    mIsChirpTestInProgressLiveData.postValue(false)
                }
                5 -> if (device != null) {
                    val inEarConfig = mTwsBudsManager.getInEarConfig(address)
                    if (inEarConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mIsInEarDetectionOn.postValue(inEarConfig.detection == 1)
                        }
                    }
                }
                6 -> if (device != null) {
                    val inEarConfig = mTwsBudsManager.getInEarConfig(address)
                    if (inEarConfig != null) {
                        Log.d(
                            TAG,
                            "Config: in-ear left : ${inEarConfig.leftInEar} in-ear right : ${inEarConfig.rightInEar}"
                        )
                        mConfigBudsStatusLiveData.postValue(inEarConfig)
                        // Both buds count as in the ear only when each one reports 1.
                        val bothInEar = inEarConfig.leftInEar == 1 && inEarConfig.rightInEar == 1
                        mIsBothBudsInEar.postValue(bothInEar)
                        if (!bothInEar) {
                            if (mIsChirpTestInProgressLiveData.value == true) {
                                // A bud left the ear, so the running fit test is stopped
                                mTwsBudsManager.setConfig(3, 0, address)
                                mIsPrimarySet = true
                                mIsFitTestPassed = false
                                mAudioSharingUi = 3
                                mIsChirpTestInProgressLiveData.postValue(false)
                            }
                        }
                        // An ear canal test in state 1 (running) is switched to the failed state
                        // 4. setEarCanalTestState writes with setValue, so it is launched on the
                        // main dispatcher.
                        if (!bothInEar) {
                            if (mTestActionStateLiveData.value == 1) {
                                viewModelScope.launch(Dispatchers.Main) {
                                    setEarCanalTestState(4)
                                }
                            }
                        }
                    }
                }
                20 -> if (device != null) {
                    val inCaseInfo = mTwsBudsManager.getConfig(20, address)?.let { InCaseInfo(it) }
                    if (inCaseInfo != null) {
                        Log.d(TAG, "in-case info : ${inCaseInfo.leftInCase},${inCaseInfo.rightInCase}")
                        val bothInCase = inCaseInfo.leftInCase == 1 && inCaseInfo.rightInCase == 1
                        mConfigBlock1LiveData.postValue(inCaseInfo)
                        mIsBudPlacedInCase.postValue(bothInCase)
                        // With either bud in the case, the battery levels are re-read from the
                        // manager, so the case and bud levels refresh when a bud is put in.
                        if (inCaseInfo.leftInCase == 1 || inCaseInfo.rightInCase == 1) {
                            updateBatteryDetails(mTwsBudsManager.getBatteryDetails(address))
                        }
                    }
                }
                10 -> if (device != null) {
                    val hiResConfig = mTwsBudsManager.getConfig(10, address)?.let { DualStateConfig(it, 2) }
                    Log.d(TAG, "hi-res config : support ${hiResConfig?.support} state ${hiResConfig?.state}")
                    if (hiResConfig != null) {
                        mHiResSupportLiveData.postValue(hiResConfig.support)
                        mIsHiResToggleOnLiveData.postValue(hiResConfig.state == 1)
                        // The new hi-res state is also written into the saved row, if one exists,
                        // so the stored entity follows the buds without a full fetch.
                        viewModelScope.launch(Dispatchers.IO) {
                            mBudsDatabaseManager.getSavedEntity(device.address)?.let { entity ->
                                entity.hiResState = hiResConfig.state
                                mBudsDatabaseManager.save(entity)
                            }
                        }
                    }
                }
                11 -> if (device != null) {
                    val lowLatencyConfig = mTwsBudsManager.getConfig(11, address)?.let { StateConfig(it, 2) }
                    if (lowLatencyConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mLowLatencyModeLiveData.postValue(lowLatencyConfig.state == 1)
                        }
                    }
                }
                9 -> if (device != null) {
                    val leAudioConfig = mTwsBudsManager.getLeAudioConfig(address)
                    if (leAudioConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mIsLeAudioOn.postValue(leAudioConfig.state == 1)
                        }
                    }
                }
                13 -> if (device != null) {
                    val dualConnectionConfig = mTwsBudsManager.getDualConnectionConfig(address)
                    if (dualConnectionConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mIsDualConnectionOn.postValue(dualConnectionConfig.state == 1)
                        }
                    }
                }
                19 -> {
                    // Ear canal test result: 7 when the buds report success, 4 otherwise
                    var testState = 4
                    if (device != null) {
                        val testConfig = mTwsBudsManager.getConfig(19, address)?.let { DualStateConfig(it, 1) }
                        Log.d(TAG, "BT device: ${device.address}, result: ${testConfig?.result}")
                        if (testConfig != null && testConfig.result == 1) {
                            testState = 7
                            viewModelScope.launch(Dispatchers.IO) {
                                mBudsStats.logFeatureUsage(device.address, BudsMetricType.FIT)
                            }
                        }
                    }
                    // setEarCanalTestState uses setValue, so the result is applied on the main
                    // dispatcher. A null device or a missing config still reports 4.
                    viewModelScope.launch(Dispatchers.Main) {
                        setEarCanalTestState(testState)
                    }
                }
                0 -> {
                    val baseConfig = mTwsBudsManager.getBaseConfig(address)
                    Log.d(TAG, "config: $baseConfig")
                    if (baseConfig != null) {
                        // Only a base value of 1 counts as on; a null value posts nothing.
                        mIsInitialToggleStateReceived.postValue(baseConfig == 1)
                    }
                }
                21 -> if (device != null) {
                    val volumeBoostConfig = mTwsBudsManager.getConfig(21, address)?.let { DualStateConfig(it, 4) }
                    if (volumeBoostConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mVolumeBoostLiveData.postValue(volumeBoostConfig.state == 1)
                            mVolumeBoostFlagLiveData.postValue(volumeBoostConfig.support == 1)
                        }
                    }
                }
                22 -> if (device != null) {
                    val crystalTalkConfig = mTwsBudsManager.getCrystalTalkConfig(address)
                    if (crystalTalkConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mIsCrystalTalkOn.postValue(crystalTalkConfig.state == 1)
                            mIsCrystalTalkSupported.postValue(crystalTalkConfig.support == 1)
                        }
                    }
                }
                25 -> if (device != null) {
                    val autoVolumeConfig = mTwsBudsManager.getConfig(25, address)?.let { StateConfig(it, 0) }
                    if (autoVolumeConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mIsAutoVolumeOn.postValue(autoVolumeConfig.state == 1)
                            mAutoVolumeFlagLiveData.postValue(autoVolumeConfig.value == 1)
                        }
                    }
                }
                30 -> if (device != null) {
                    val bassConfig = mTwsBudsManager.getConfig(30, address)?.let { DualStateConfig(it, 0) }
                    if (bassConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mSuperBassToggleValueLiveData.postValue(bassConfig.state == 1)
                            mSuperBassFlagLiveData.postValue(bassConfig.support == 1)
                        }
                    }
                }
                27 -> if (device != null) {
                    val caseRecordingConfig = mTwsBudsManager.getConfig(27, address)?.let { ModeConfig(it, 0) }
                    if (caseRecordingConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mIsCaseRecordingOn.postValue(caseRecordingConfig.state == 1)
                        }
                    }
                }
                37 -> if (device != null) {
                    val dangerDetectionConfig = mTwsBudsManager.getDangerDetectionConfig(address)
                    if (dangerDetectionConfig != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            mDangerDetectionConfigLiveData.postValue(dangerDetectionConfig)
                        }
                    }
                }
                // configChanged must itself be the FmdCommand-based type, imported as both
                // ExtraFeatureConfig and DualStateConfig, for this case to act. Any other object
                // with type 7 is ignored.
                7 -> if (device != null && configChanged is ExtraFeatureConfig) {
                    mIsExtraFeatureSupported.postValue(configChanged.support == 1)
                    mIsExtraFeatureOn.postValue(configChanged.state == 1)
                }
                36 -> if (device != null && configChanged is AudioSharingConfig) {
                    Log.d(TAG, "share config support changed: ${configChanged.support}")
                    Log.d(TAG, "share config state changed: ${configChanged.state}")
                    mIsAudioSharingSupported.postValue(configChanged.support == 1)
                    val state = configChanged.state
                    // Sharing counts as active for states 0 and 1, and inactive for any other
                    // value.
                    mIsAudioSharingActive.postValue(state == 0 || state == 1)
                }
            }
        }
    }

    /**
     * Builds the custom EQ JSON kept in the entity: every band gain of every unit, in order,
     * wrapped in EqualizerCustomSettings. It returns null when there is no config, no units or no
     * gains, and fetchBudsValues then stores an empty string.
     */
    private fun getCustomEqualiserJson(): String? {
        val equaliserConfig = mTwsBudsManager.getEqualiserConfig(bluetoothDevice.address)
        val units: List<EqualiserConfigUnit>? = equaliserConfig?.units
        val gains: ArrayList<Float>? = if (units != null) {
            ArrayList<Float>(units.size).also { list ->
                Log.d(TAG, "User set equaliser unit list size ${units.size}")
                for (unit in units) {
                    for (band in unit.bands) {
                        Log.d(TAG, "User set equaliser unit Band gain ${band.gain}")
                        list.add(band.gain)
                    }
                }
            }
        } else {
            Log.e(TAG, "User set equaliser unit list null")
            null
        }
        return if (gains != null && !gains.isEmpty()) {
            mGson.toJson(EqualizerCustomSettings(gains))
        } else {
            null
        }
    }

    /**
     * Posts the three levels with postValue, so it can be called from IO coroutines and listener
     * callbacks alike.
     */
    private fun updateBatteryDetails(batteryDetails: BatteryDetails) {
        mBatteryLiveData.postValue(batteryDetails.caseBattery)
        mLeftBudBatteryLiveData.postValue(batteryDetails.leftBudBattery)
        mRightBudBatteryLiveData.postValue(batteryDetails.rightBudBattery)
    }

    /**
     * Passes the manager's mode for this address straight through.
     */
    fun getBudsMode(): Int {
        return mTwsBudsManager.getBudsMode(bluetoothDevice.address)
    }

    /**
     * Needs bluetoothDevice and the manager fields set first. The init-connected listener is added
     * to the per-address list only if it is not already there. A missing or empty list is replaced
     * by a new CopyOnWriteArrayList holding just this listener, so calling this twice adds no
     * duplicate.
     */
    fun registerListeners() {
        EventListenerManager.register(bluetoothDevice.address, eventListener)
        DeviceListenerManager.register(bluetoothDevice.address, deviceListener)
        val macAddress = bluetoothDevice.address
        val listener = initConnectedListener
        val listeners = InitConnectListenerManager.listeners
        val existing = listeners[macAddress]
        if (existing != null && !existing.isEmpty()) {
            if (!existing.contains(listener)) {
                Log.d(AppLog.tag(), "onInitConnect Listener. Subsequent add for macAddress: $macAddress")
                existing.add(listener)
                listeners[macAddress] = existing
            }
        } else {
            Log.d(AppLog.tag(), "onInitConnect Listener. First add for macAddress: $macAddress")
            listeners[macAddress] = CopyOnWriteArrayList(listOf(listener))
        }

        // A connection is started only when the link is neither connected nor connecting, so
        // repeated calls do not start a second attempt.
        if (mTwsBudsManager.getConnectionState(bluetoothDevice.address)
            != BluetoothProfile.STATE_CONNECTED
        ) {
            if (mTwsBudsManager.getConnectionState(bluetoothDevice.address)
                != BluetoothProfile.STATE_CONNECTING
            ) {
                mMotoBudsConnectivityManager.connect(bluetoothDevice, true)
            }
        }

        // The feedback builder takes the model name and SKU as text. A field that was never set
        // gives the text "null" through toString().
        val odfManager = mODFManager
        odfManager.modelName = mOriginatingDeviceListForScanBuds.get().toString()
        odfManager.sku = mTargetDeviceListForScanBuds.get().toString()
    }

    /**
     * Sends config 27. On success it posts the requested value; on failure it posts the opposite
     * one, so the switch returns to where it was.
     */
    fun onCaseRecordingToggled(enabled: Boolean) {
        Log.d(TAG, "value is $enabled")
        if (enabled) {
            val result = mTwsBudsManager.setConfig(27, 1, bluetoothDevice.address)
            if (result != 0) {
                Log.d(TAG, "failed to set CaseRecording Toggle")
                mIsCaseRecordingOn.postValue(false)
            } else {
                Log.d(TAG, "CaseRecording Toggle turned on successfully")
                mIsCaseRecordingOn.postValue(true)
            }
        } else {
            val result = mTwsBudsManager.setConfig(27, 0, bluetoothDevice.address)
            if (result != 0) {
                Log.d(TAG, "failed to set CaseRecording Toggle")
                mIsCaseRecordingOn.postValue(true)
            } else {
                Log.d(TAG, "CaseRecording Toggle turned off successfully")
                mIsCaseRecordingOn.postValue(false)
            }
        }
    }

    /**
     * Uses the last posted config, or reads it from the manager when none was posted. On success
     * the object is changed with update(1, value) and its state is set before it is posted. On
     * failure it is posted unchanged, so the switch goes back. With no config at all, nothing is
     * posted.
     */
    fun setDangerDetection(enabled: Boolean) {
        Log.d(TAG, "on DangerDetection value is $enabled")
        var dangerDetectionConfig = mDangerDetectionConfigLiveData.value
        if (dangerDetectionConfig == null) {
            dangerDetectionConfig = mTwsBudsManager.getDangerDetectionConfig(bluetoothDevice.address)
        }
        val result = mTwsBudsManager.setConfig(37, if (enabled) 1 else 0, bluetoothDevice.address)
        val success = result == 0
        Log.d(TAG, "onDangerDetection toggle $enabled result $success")
        if (dangerDetectionConfig != null) {
            if (success) {
                dangerDetectionConfig.update(1, if (enabled) 1 else 0)
                dangerDetectionConfig.state = if (enabled) 1 else 0
                mDangerDetectionConfigLiveData.postValue(dangerDetectionConfig)
            } else {
                mDangerDetectionConfigLiveData.postValue(dangerDetectionConfig)
            }
        }
    }

    /**
     * Returns 0 when config 10 was set and 1 otherwise. It posts nothing, so
     * mIsHiResToggleOnLiveData changes only when a type 10 change or a fetch reports the new
     * state.
     */
    fun setHiResToggle(enabled: Boolean): Int {
        Log.d(TAG, "value is $enabled")
        if (enabled) {
            val result = mTwsBudsManager.setConfig(10, 1, bluetoothDevice.address)
            if (result == 0) {
                Log.d(TAG, "onHiResToggled turned on successfully")
                return 0
            }
            Log.d(TAG, "failed to set onHiResToggled")
        } else {
            val result = mTwsBudsManager.setConfig(10, 0, bluetoothDevice.address)
            if (result == 0) {
                Log.d(TAG, "onHiResToggled turned off successfully")
                return 0
            }
            Log.d(TAG, "failed to set onHiResToggled")
        }
        return 1
    }

    /**
     * Sends config 11 and returns 0 on success or 1 on failure. It posts the requested value on
     * success and the opposite one on failure, so the switch follows the buds.
     */
    fun onLowLatencyToggled(enabled: Boolean): Int {
        Log.d(TAG, "value is $enabled")
        if (enabled) {
            val result = mTwsBudsManager.setConfig(11, 1, bluetoothDevice.address)
            if (result == 0) {
                Log.d(TAG, "onLowLatencyToggled turned on successfully")
                mLowLatencyModeLiveData.postValue(true)
                return 0
            }
            Log.d(TAG, "failed to set onLowLatencyToggled")
            mLowLatencyModeLiveData.postValue(false)
        } else {
            val result = mTwsBudsManager.setConfig(11, 0, bluetoothDevice.address)
            if (result == 0) {
                Log.d(TAG, "onLowLatencyToggled turned off successfully")
                mLowLatencyModeLiveData.postValue(false)
                return 0
            }
            Log.d(TAG, "failed to set onLowLatencyToggled")
            mLowLatencyModeLiveData.postValue(true)
        }
        return 1
    }

    /**
     * Writes config 2 and shows the requested value at once, without checking the result. It uses
     * setValue, so it must run on the main thread; that is why fetchBudsValues and the ear-in
     * callbacks reach it through the main dispatcher.
     */
    fun setAdaptiveMode(value: Int) {
        mTwsBudsManager.setConfig(2, value, bluetoothDevice.address)
        mIsAdaptiveModeOn.value = value == 1
    }

    /**
     * Must run before any other call that uses bluetoothDevice, and needs mBluetoothUtils already
     * set. It resolves the device from the MAC text, then fills the SKU field, the model name
     * field and modelNameLiveData from its model info.
     */
    fun setBluetoothDevice(mac: String) {
        bluetoothDevice = mBluetoothUtils.getDevice(mac)
        val modelInfo = mBluetoothUtils.getModelInfo(bluetoothDevice)
        mTargetDeviceListForScanBuds.set(modelInfo.sku)
        mOriginatingDeviceListForScanBuds.set(modelInfo.modelName)
        modelNameLiveData.postValue(modelInfo.modelName)
        Log.d(TAG, "setBluetoothDevice: ${bluetoothDevice.address}")
    }

    /**
     * Writes mTestActionStateLiveData with setValue, so it must run on the main thread. States 3,
     * 5 and any value above 7 change nothing.
     */
    fun setEarCanalTestState(state: Int) {
        Log.d(TAG, "setEarCanalTestState $state")
        when (state) {
            0 -> {
                // Shows 2 when an adaptive scheme is present and 3 otherwise, then starts test
                // action 0 on the buds.
                mTestActionStateLiveData.value = if (mIsAdaptiveSchemePresent.value == true) 2 else 3
                val result = mTwsBudsManager.runEarCanalTest(state, bluetoothDevice.address)
                if (result != 0) {
                    Log.d(TAG, "Action: $state, Result: $result")
                    // A failed start shows state 4 only when the stored test_fail_flag preference
                    // is false or missing. With it true, the 2 or 3 set above stays.
                    if (!mMotoBudsPreferencesManager.getPreferences().getBoolean("test_fail_flag", false)) {
                        mTestActionStateLiveData.value = 4
                    }
                }
            }
            1 -> {
                mTestActionStateLiveData.value = 1
                // A non-zero result from starting the test turns the running state 1 straight into
                // the failed state 4.
                val result = mTwsBudsManager.runEarCanalTest(state, bluetoothDevice.address)
                if (result != 0) {
                    Log.d(TAG, "Action: $state, Result: $result")
                    mTestActionStateLiveData.value = 4
                }
            }
            // State 2 marks the adaptive scheme present and turns adaptive mode on through config
            // 2.
            2 -> {
                mIsAdaptiveSchemePresent.postValue(true)
                mTestActionStateLiveData.value = 2
                setAdaptiveMode(1)
            }
            4 -> mTestActionStateLiveData.value = 4
            6 -> mTestActionStateLiveData.value = 3
            7 -> mTestActionStateLiveData.value = 7
        }
    }

    /**
     * Must run on the main thread: it sets the in-progress flag with setValue so the callbacks see
     * it at once. It resets both fit results to 1 and sends config 3 with 1. The result arrives as
     * a config type 4 change, and a bud leaving the ear sends config 3 with 0.
     */
    fun startFitTest() {
        mLeftBudFitLiveData.postValue(1)
        mRightBudFitLiveData.postValue(1)
        Log.d(TAG, "startFitTest")
        mIsChirpTestInProgressLiveData.value = true
        mTwsBudsManager.setConfig(3, 1, bluetoothDevice.address)
        viewModelScope.launch(Dispatchers.IO) {
            mBudsStats.logFeatureUsage(bluetoothDevice.address, BudsMetricType.FIT)
        }
    }

    /**
     * Sends config 13. It posts the requested value on success and the opposite one on failure,
     * like the case recording switch.
     */
    fun updateDualConnection(enabled: Boolean) {
        Log.d(TAG, "value is $enabled")
        if (enabled) {
            val result = mTwsBudsManager.setConfig(13, 1, bluetoothDevice.address)
            if (result != 0) {
                Log.d(TAG, "failed to set updateDualConnection")
                mIsDualConnectionOn.postValue(false)
            } else {
                Log.d(TAG, "updateDualConnection turned on successfully")
                mIsDualConnectionOn.postValue(true)
            }
        } else {
            val result = mTwsBudsManager.setConfig(13, 0, bluetoothDevice.address)
            if (result != 0) {
                Log.d(TAG, "failed to set updateDualConnection")
                mIsDualConnectionOn.postValue(true)
            } else {
                Log.d(TAG, "updateDualConnection turned off successfully")
                mIsDualConnectionOn.postValue(false)
            }
        }
    }

    override fun onCleared() {
        // Clears the widget's reference and the listeners registerListeners added, so neither
        // keeps this view model alive after it is cleared.
        WidgetUpdater.viewModel = null
        // The page can be cleared before setBluetoothDevice has run, and reading the lateinit
        // device then would throw.
        if (::bluetoothDevice.isInitialized) {
            EventListenerManager.removeListener(bluetoothDevice.address, eventListener)
            DeviceListenerManager.removeListener(bluetoothDevice.address, deviceListener)
            InitConnectListenerManager.listeners[bluetoothDevice.address]?.remove(initConnectedListener)
        }
    }

    /**
     * Records the request at once and hands it to the debounced flow. tryEmit cannot fail there,
     * because a full buffer drops its oldest value.
     */
    fun sendAncIntent(ancMode: Int, type: Int) {
        Log.d(TAG, "ANC intent: mode=$ancMode, type=$type")
        ancState = AncState(ancMode, type)
        _shareFlow.tryEmit(ancMode to type)
    }

    /**
     * Only posts the value; nothing is sent to the buds.
     */
    fun setAncEnabled(value: Boolean) {
        mIsInitialToggleStateReceived.postValue(value)
    }

    /**
     * Does nothing while the remote service is unbound. A RemoteException is logged and rethrown
     * as a new RemoteException with the original as its cause, so callers, including
     * onCylaZoStopped, see the failure.
     */
    fun disconnectAudioSharing() {
        val audioSharingConfig = mTwsBudsManager.getAudioSharingConfig(bluetoothDevice.address)
        val manager = mTwsBudsManager
        val address = bluetoothDevice.address
        if (TwsBudsManager.isServiceConnected()) {
            try {
                manager.services[address]?.disconnectAudioSharing(audioSharingConfig)
            } catch (e: RemoteException) {
                Log.e(AppLog.tag(), "Error in disconnectAudioSharing for $address", e)
                throw RemoteException("Remote call to disconnectAudioSharing failed for $address").initCause(e)
            }
        }
    }

    /** The phone stopped sharing its audio: the earbuds leave the shared audio too. */
    fun onCylaZoStopped() = disconnectAudioSharing()

    // Assigns the long-press action matching the features the buds support
    fun syncLongPressGesture(context: Context) {
        // A model name that was never set ends the call here, before any feature check.
        val address = bluetoothDevice.address ?: return
        val modelName = mOriginatingDeviceListForScanBuds.get() ?: return
        val featureManager = mBudsFeatureManager
        val extendedSupported = featureManager.isGestureActionSupported(modelName, GestureType.BothLongTapGesture.INSTANCE)
        // Nothing changes unless the model supports the both-bud long tap, live translation or
        // audio sharing.
        if (!extendedSupported &&
            !featureManager.isFeatureSupported(modelName, BudsFeature.LIVE_TRANSLATION, null) &&
            !featureManager.isFeatureSupported(modelName, BudsFeature.AUDIO_SHARING, null)
        ) {
            return
        }
        // Looks at long-press slot 6 on the primary bud's side. Without primary info, side value 0
        // is used.
        val primaryInfo = mTwsBudsManager.getPrimaryInfo(address)
        val sideValue = primaryInfo?.primarySide ?: 0
        val side = BudSide.fromValue(sideValue)
        val touchConfig = mTwsBudsManager.getTouchConfig(address)
        val currentAction: Int? = if (side == BudSide.LEFT) {
            touchConfig?.getLeftAction(6)
        } else {
            touchConfig?.getRightAction(6)
        }
        // An action of 0 is left as set. A null action, which occurs when there is no touch
        // config, passes this test. With only live translation the slot is set to 18, with only
        // audio sharing to 17, and with both or neither it is left alone. For example, an
        // audio-sharing-only model with action 5 gets 17, and one already at 17 is not written.
        if (currentAction != 0) {
            val hasLiveTranslation = featureManager.hasLiveTranslation(modelName)
            val hasAudioSharing = featureManager.hasAudioSharing(modelName)
            if (hasLiveTranslation && !hasAudioSharing) {
                if (currentAction != 18) {
                    mGestureRepository.setGesture(address, side, 6, 18)
                }
            } else if (!hasLiveTranslation && hasAudioSharing && currentAction != 17) {
                mGestureRepository.setGesture(address, side, 6, 17)
            }
        }
    }

    /**
     * Re-reads every setting the detail screens show. With the data link connected, one IO
     * coroutine reads each value from the manager in sequence, posts it and copies it into a fresh
     * BudsEntity. It then takes the model info, the saved name and the firmware row from the
     * database, saves both rows, and builds a FirmwareDevice for the listed models. With classic
     * Bluetooth up but no data link, it starts a connection instead.
     */
    fun fetchBudsValues() {
        if (mTwsBudsManager.getConnectionState(bluetoothDevice.address) == BluetoothProfile.STATE_CONNECTED) {
            viewModelScope.launch(Dispatchers.IO) {
                val longPressInfo = mTwsBudsManager.getInfo(10, bluetoothDevice.address)
                mIsLongPressToggleEnabledLiveData.value?.put(bluetoothDevice.address, longPressInfo)
                // Positional placeholders: any field not filled in below is saved with these
                // values.
                val entity = BudsEntity(
                    "", "", -1, "", "", -1, -1, -1, -1, "", "", "", "", -1, -1, -1, -1, -1,
                    -1, "", -1, -1, -1, -1, 6, 5, false, false, -1, "", "", -1, -1, -1
                )
                val primaryInfo = mTwsBudsManager.getPrimaryInfo(bluetoothDevice.address)
                // -1 when the buds give no primary info.
                entity.primarySide = primaryInfo?.primarySide ?: -1
                entity.macAddress = bluetoothDevice.address
                entity.leAddress = AddressUtils.toLeAddress(bluetoothDevice.address)
                val batteryDetails = mTwsBudsManager.getBatteryDetails(bluetoothDevice.address)
                Log.d(TAG, "batteryInfo: $batteryDetails")
                updateBatteryDetails(batteryDetails)
                entity.batteryInfo = mGson.toJson(batteryDetails)
                val chargeInfo = mTwsBudsManager.getInfo(4, bluetoothDevice.address)?.let { ChargingStateBlock(it) }
                if (chargeInfo != null) {
                    Log.d(TAG, "chargeInfo : ${chargeInfo.caseCharging}")
                    mIsCaseCharging.postValue(chargeInfo.caseCharging == 1)
                    Log.d(TAG, "left bud chargeInfo : ${chargeInfo.leftCharging}")
                    mIsLeftBudCharging.postValue(chargeInfo.leftCharging == 1)
                    Log.d(TAG, "right bud chargeInfo : ${chargeInfo.rightCharging}")
                    mIsRightBudCharging.postValue(chargeInfo.rightCharging == 1)
                } else {
                    Log.e(TAG, "unable to get charging status")
                }
                // Name order: the alias, then the Bluetooth name, then an empty string. A
                // non-blank name in the saved row overrides all of them further down.
                var deviceName = bluetoothDevice.alias?.takeIf { it.isNotBlank() }
                    ?: bluetoothDevice.name?.takeIf { it.isNotBlank() }
                    ?: ""
                val hardwareDetails = mTwsBudsManager.getHardwareDetails(bluetoothDevice.address)
                // Each fetch replaces the kept hardware details, and they are also serialised into
                // the entity.
                mHardwareDetails = hardwareDetails
                Log.d(TAG, "hardware info: $hardwareDetails")
                entity.hardwareInfo = mGson.toJson(hardwareDetails)
                val noiseConfig = mTwsBudsManager.getNoiseConfig(bluetoothDevice.address)
                if (noiseConfig != null) {
                    Log.d(TAG, "noiseConfig : type = ${noiseConfig.type}, mode = ${noiseConfig.value}")
                    val ancType = noiseConfig.type
                    entity.ancType = ancType
                    entity.ancMode = noiseConfig.value
                    // An ANC type of 0 is not saved to preferences, so the stored type keeps the
                    // last non-zero one.
                    if (ancType != 0) {
                        mMotoBudsPreferencesManager.saveAncType(ancType)
                    }
                    mAncStateLiveData.postValue(AncState(noiseConfig.value, ancType))
                    // Adaptive hearing counts as active only if the model supports it and the mode
                    // is 1 with type 3.
                    val adaptiveHearingActive = mBudsFeatureManager.isFeatureSupported(
                        mOriginatingDeviceListForScanBuds.get().toString(),
                        BudsFeature.ADAPTIVE_HEARING,
                        null
                    ) && noiseConfig.value == 1 && noiseConfig.type == 3
                    mIsAdaptiveHearingActive.postValue(adaptiveHearingActive)
                } else {
                    Log.e(TAG, "unable to fetch noise config values")
                    entity.ancType = -1
                    entity.ancMode = -1
                    // Without a noise config, observers receive AncState(-1, -1) rather than
                    // keeping the older state.
                    mAncStateLiveData.postValue(AncState(-1, -1))
                    mIsAdaptiveHearingActive.postValue(false)
                }
                val adaptiveConfig = mTwsBudsManager.getConfig(2, bluetoothDevice.address)?.let { AdaptiveConfig(it) }
                if (adaptiveConfig != null) {
                    Log.d(TAG, "adaptiveConfig : ${adaptiveConfig.state}")
                    Log.d(TAG, "adaptiveConfig schemePresent: ${adaptiveConfig.schemePresent}")
                    mIsAdaptiveSchemePresent.postValue(adaptiveConfig.schemePresent == 1)
                    mIsAdaptiveModeOn.postValue(adaptiveConfig.state == 1)
                    // With a scheme present, the ear canal test state shows 2.
                    if (adaptiveConfig.schemePresent == 1) {
                        mTestActionStateLiveData.postValue(2)
                    }
                    entity.adaptiveState = adaptiveConfig.state
                    entity.adaptiveSchemePresent = adaptiveConfig.schemePresent
                } else {
                    Log.e(TAG, "unable to fetch adaptation config values")
                    entity.adaptiveState = -1
                    entity.adaptiveSchemePresent = -1
                    mIsAdaptiveSchemePresent.postValue(false)
                    mIsAdaptiveModeOn.postValue(false)
                }
                val equaliserConfig = mTwsBudsManager.getEqualiserConfig(bluetoothDevice.address)
                // With no config, the preset stored is the text "null", because toString() is
                // called on the null.
                val equaliserConfigString = equaliserConfig?.selectedSet.toString()
                Log.d(TAG, "equaliserConfigString $equaliserConfigString")
                entity.equaliserPreset = equaliserConfigString
                entity.customEqualiser = getCustomEqualiserJson() ?: ""
                val inEarConfig = mTwsBudsManager.getInEarConfig(bluetoothDevice.address)
                entity.inEarDetection = if (inEarConfig != null) {
                    Log.d(TAG, "in-ear config : ${inEarConfig.detection}")
                    mIsInEarDetectionOn.postValue(inEarConfig.detection == 1)
                    mIsBothBudsInEar.postValue(inEarConfig.leftInEar == 1 && inEarConfig.rightInEar == 1)
                    inEarConfig.detection
                } else {
                    Log.e(TAG, "unable to fetch in-ear config values")
                    -1
                }
                val inCaseInfo = mTwsBudsManager.getConfig(20, bluetoothDevice.address)?.let { InCaseInfo(it) }
                if (inCaseInfo != null) {
                    Log.d(TAG, "in-case info : ${inCaseInfo.leftInCase},${inCaseInfo.rightInCase}")
                    mConfigBlock1LiveData.postValue(inCaseInfo)
                    mIsBudPlacedInCase.postValue(inCaseInfo.leftInCase == 1 && inCaseInfo.rightInCase == 1)
                } else {
                    Log.e(TAG, "unable to fetch in-case config values")
                }
                val hiResConfig = mTwsBudsManager.getConfig(10, bluetoothDevice.address)?.let { DualStateConfig(it, 2) }
                entity.hiResState = if (hiResConfig != null) {
                    Log.d(TAG, "hi-res config : support ${hiResConfig.support} state ${hiResConfig.state}")
                    mIsHiResToggleOnLiveData.postValue(hiResConfig.state == 1)
                    mHiResSupportLiveData.postValue(hiResConfig.support)
                    hiResConfig.state
                } else {
                    Log.e(TAG, "unable to fetch hi-res config values")
                    -1
                }
                val lowLatencyConfig = mTwsBudsManager.getConfig(11, bluetoothDevice.address)?.let { StateConfig(it, 2) }
                entity.lowLatencyState = if (lowLatencyConfig != null) {
                    Log.d(TAG, "low latency config : ${lowLatencyConfig.state}")
                    mLowLatencyModeLiveData.postValue(lowLatencyConfig.state == 1)
                    lowLatencyConfig.state
                } else {
                    Log.e(TAG, "unable to fetch low latency config values")
                    -1
                }
                // -1 means the buds gave no region, and mBountifulLogMsg is then left as it was.
                val skuRegion = mTwsBudsManager.getSkuRegion(bluetoothDevice.address)
                mSkuRegion = skuRegion
                entity.skuRegion = skuRegion
                if (skuRegion != -1) {
                    Log.d(TAG, "Is Indian Sku : $mBountifulLogMsg")
                    mBountifulLogMsg.postValue(mSkuRegion == 1)
                } else {
                    Log.e(TAG, "unable to fetch volume Boost config values")
                }
                val volumeBoostConfig = mTwsBudsManager.getConfig(21, bluetoothDevice.address)?.let { DualStateConfig(it, 4) }
                entity.volumeBoostState = if (volumeBoostConfig != null) {
                    Log.d(TAG, "volume boost config : ${volumeBoostConfig.state}")
                    mVolumeBoostLiveData.postValue(volumeBoostConfig.state == 1)
                    mVolumeBoostFlagLiveData.postValue(volumeBoostConfig.support == 1)
                    volumeBoostConfig.state
                } else {
                    Log.e(TAG, "unable to fetch volume Boost config values")
                    -1
                }
                val dualConnectionConfig = mTwsBudsManager.getDualConnectionConfig(bluetoothDevice.address)
                entity.dualConnectionState = if (dualConnectionConfig != null) {
                    Log.d(
                        TAG,
                        "dual connection config state: ${dualConnectionConfig.state}, support : ${dualConnectionConfig.support}"
                    )
                    mIsDualConnectionOn.postValue(dualConnectionConfig.state == 1)
                    dualConnectionConfig.state
                } else {
                    Log.e(TAG, "unable to fetch dual connection config values")
                    -1
                }
                val dangerDetectionConfig = mTwsBudsManager.getDangerDetectionConfig(bluetoothDevice.address)
                if (dangerDetectionConfig != null) {
                    Log.d(
                        TAG,
                        "danger detection config state: ${dangerDetectionConfig.state}, support : ${dangerDetectionConfig.support}"
                    )
                    mDangerDetectionConfigLiveData.postValue(dangerDetectionConfig)
                } else {
                    Log.e(TAG, "unable to fetch dangerDetection config values")
                }
                val leAudioConfig = mTwsBudsManager.getLeAudioConfig(bluetoothDevice.address)
                entity.leAudioState = if (leAudioConfig != null) {
                    Log.d(TAG, "LeAudio config state: ${leAudioConfig.state},bud support : ${leAudioConfig.value}")
                    mIsLeAudioOn.postValue(leAudioConfig.state == 1)
                    leAudioConfig.state
                } else {
                    Log.e(TAG, "unable to fetch dual connection config values")
                    -1
                }
                val crystalTalkConfig = mTwsBudsManager.getCrystalTalkConfig(bluetoothDevice.address)
                entity.crystalTalkState = if (crystalTalkConfig != null) {
                    Log.d(
                        TAG,
                        "CrystalTalk config state: ${crystalTalkConfig.state},bud support : ${crystalTalkConfig.support}"
                    )
                    mIsCrystalTalkOn.postValue(crystalTalkConfig.state == 1)
                    mIsCrystalTalkSupported.postValue(crystalTalkConfig.support == 1)
                    crystalTalkConfig.state
                } else {
                    Log.e(TAG, "unable to fetch crystal talk config values")
                    -1
                }
                val autoVolumeConfig = mTwsBudsManager.getConfig(25, bluetoothDevice.address)?.let { StateConfig(it, 0) }
                entity.autoVolumeState = if (autoVolumeConfig != null) {
                    Log.d(TAG, "auto volume config : ${autoVolumeConfig.state}")
                    mIsAutoVolumeOn.postValue(autoVolumeConfig.state == 1)
                    mAutoVolumeFlagLiveData.postValue(autoVolumeConfig.value == 1)
                    autoVolumeConfig.state
                } else {
                    Log.e(TAG, "unable to fetch volume Boost config values")
                    -1
                }
                val bassConfig = mTwsBudsManager.getConfig(30, bluetoothDevice.address)?.let { DualStateConfig(it, 0) }
                entity.bassEnhancementState = if (bassConfig != null) {
                    Log.d(TAG, "bass enhancement config : ${bassConfig.state}")
                    mSuperBassToggleValueLiveData.postValue(bassConfig.state == 1)
                    mSuperBassFlagLiveData.postValue(bassConfig.support == 1)
                    bassConfig.state
                } else {
                    Log.e(TAG, "unable to fetch volume Boost config values")
                    -1
                }
                val caseRecordingConfig = mTwsBudsManager.getConfig(27, bluetoothDevice.address)?.let { ModeConfig(it, 0) }
                entity.caseRecordingState = if (caseRecordingConfig != null) {
                    Log.d(TAG, "case recording config : ${caseRecordingConfig.state}")
                    mIsCaseRecordingOn.postValue(caseRecordingConfig.state == 1)
                    caseRecordingConfig.state
                } else {
                    Log.e(TAG, "unable to fetch case recording config values")
                    -1
                }
                // Sharing counts as active for states 0 and 1, as in the type 36 callback. The
                // value from getAudioSharingState is only logged.
                val audioSharingConfig = mTwsBudsManager.getAudioSharingConfig(bluetoothDevice.address)
                val audioSharingState = mTwsBudsManager.getAudioSharingState(bluetoothDevice.address)
                entity.audioSharingState = if (audioSharingConfig != null) {
                    Log.d(TAG, "audio share config state: $audioSharingState")
                    Log.d(TAG, "audio share config support: ${audioSharingConfig.support}")
                    val state = audioSharingConfig.state
                    mIsAudioSharingActive.postValue(state == 0 || state == 1)
                    mIsAudioSharingSupported.postValue(audioSharingConfig.support == 1)
                    mAudioSharingStateLiveData.postValue(audioSharingConfig.state)
                    audioSharingConfig.state
                } else {
                    Log.e(TAG, "unable to fetch audio sharing config values")
                    -1
                }
                // Model name and SKU come from the database before the firmware row and
                // FirmwareDevice below read them from the observable fields, so this read must
                // stay above them.
                val modelInfo = mBudsDatabaseManager.getModelInfo(bluetoothDevice.address)
                if (modelInfo != null) {
                    entity.modelName = modelInfo.modelName
                    entity.sku = modelInfo.sku
                    mOriginatingDeviceListForScanBuds.set(modelInfo.modelName)
                    mTargetDeviceListForScanBuds.set(modelInfo.sku)
                }
                val savedEntity = mBudsDatabaseManager.getSavedEntity(bluetoothDevice.address)
                Log.d(TAG, "savedEntity: $savedEntity")
                // A null version becomes empty, which hides the version row through
                // versionVisibility.
                val fwVersion = hardwareDetails.fwVersion ?: ""
                mBudsFwVersionLiveData.postValue(fwVersion)
                // A missing firmware row starts from an empty one. Its blank address, model and
                // SKU are filled from this device, and a non-blank version replaces the stored
                // one, with versionCode from toIntOrNull: "12" gives 12, "1.2" gives 0.
                val firmwareEntity = mBudsDatabaseManager.getFirmwareEntity(bluetoothDevice.address)
                    ?: FirmwareEntity("", "", "", -1, "", 0, "", 0L, 0L, false)
                Log.d(TAG, "firmwareEntity: $firmwareEntity")
                if (firmwareEntity.macAddress.isBlank()) {
                    firmwareEntity.macAddress = bluetoothDevice.address
                }
                if (firmwareEntity.modelName.isBlank()) {
                    firmwareEntity.modelName = mOriginatingDeviceListForScanBuds.get().toString()
                }
                if (firmwareEntity.sku.isBlank()) {
                    firmwareEntity.sku = mTargetDeviceListForScanBuds.get().toString()
                }
                if (!fwVersion.isBlank()) {
                    firmwareEntity.versionName = fwVersion
                    firmwareEntity.versionCode = fwVersion.toIntOrNull() ?: 0
                }
                // The saved name wins over the alias and Bluetooth name, so a name the user set is
                // kept across fetches.
                if (savedEntity != null && !savedEntity.deviceName.isBlank()) {
                    deviceName = savedEntity.deviceName
                }
                entity.deviceName = deviceName
                mDeviceNameLiveData.postValue(deviceName)
                entity.ancMode = savedEntity?.ancMode ?: -1
                mBudsDatabaseManager.save(entity)
                if (!firmwareEntity.macAddress.isBlank()) {
                    mBudsDatabaseManager.save(firmwareEntity)
                }
                // The version must also parse to a non-zero float, for example "1.2" gives 1.2f.
                // When it does not, or the model matches none of the branches, mFirmwareDevice
                // keeps whatever value it had before.
                var fwNumber = 0.0f
                try {
                    fwNumber = fwVersion.toFloat()
                } catch (e: NumberFormatException) {
                    // Non-numeric firmware versions leave the firmware device unset
                }
                if (fwNumber != 0.0f) {
                    val modelName = mOriginatingDeviceListForScanBuds.get().toString()
                    if (modelName == BudModel.FLUTE.code) {
                        mFirmwareDevice = FirmwareDevice(
                            bluetoothDevice,
                            BudModel.FLUTE,
                            mTargetDeviceListForScanBuds.get().toString(),
                            mTwsBudsManager.getSkuRegion(bluetoothDevice.address),
                            fwNumber
                        )
                    } else if (modelName == BudModel.GUITAR.code) {
                        // GUITAR buds whose SKU is in guitar25Skus get GUITAR25; the others get
                        // GUITAR.
                        mFirmwareDevice =
                            if (BudsRegistry.guitar25Skus.contains(mTargetDeviceListForScanBuds.get().toString())) {
                                FirmwareDevice(
                                    bluetoothDevice,
                                    BudModel.GUITAR25,
                                    mTargetDeviceListForScanBuds.get().toString(),
                                    mTwsBudsManager.getSkuRegion(bluetoothDevice.address),
                                    fwNumber
                                )
                            } else {
                                FirmwareDevice(
                                    bluetoothDevice,
                                    BudModel.GUITAR,
                                    mTargetDeviceListForScanBuds.get().toString(),
                                    mTwsBudsManager.getSkuRegion(bluetoothDevice.address),
                                    fwNumber
                                )
                            }
                    } else if (modelName == BudModel.OBOE.code) {
                        mFirmwareDevice = FirmwareDevice(
                            bluetoothDevice,
                            BudModel.OBOE,
                            mTargetDeviceListForScanBuds.get().toString(),
                            mTwsBudsManager.getSkuRegion(bluetoothDevice.address),
                            fwNumber
                        )
                    } else if (modelName == BudModel.BASS.code) {
                        mFirmwareDevice = FirmwareDevice(
                            bluetoothDevice,
                            BudModel.BASS,
                            mTargetDeviceListForScanBuds.get().toString(),
                            mTwsBudsManager.getSkuRegion(bluetoothDevice.address),
                            fwNumber
                        )
                    } else if (modelName == BudModel.UKE.code) {
                        mFirmwareDevice = FirmwareDevice(
                            bluetoothDevice,
                            BudModel.UKE,
                            mTargetDeviceListForScanBuds.get().toString(),
                            mTwsBudsManager.getSkuRegion(bluetoothDevice.address),
                            fwNumber
                        )
                    }
                }
                // The fetch counts as complete when either battery info or hardware details came
                // back. Only then is the play/pause toggle enabled and the device info logged to
                // stats.
                if (!batteryDetails.isInfoAvailable() && hardwareDetails.isEmpty()) {
                    Log.i(TAG, "fetchBudsValues: basic info not available")
                } else {
                    Log.i(TAG, "fetchBudsValues: making fetch status true")
                    mIsFetchCompleted.postValue(true)
                    mIsPlayPauseToggleEnabledLiveData.postValue(true)
                    mBudsStats.logDeviceInfo(bluetoothDevice)
                }
                // For models without adaptive hearing support, adaptive mode is switched off when
                // the buds report it on. setAdaptiveMode uses setValue, hence the main dispatcher.
                if (!mBudsFeatureManager.isFeatureSupported(
                        mOriginatingDeviceListForScanBuds.get().toString(),
                        BudsFeature.ADAPTIVE_HEARING
                    ) && adaptiveConfig != null && adaptiveConfig.state == 1
                ) {
                    viewModelScope.launch(Dispatchers.Main) {
                        setAdaptiveMode(0)
                    }
                }
            }
        } else {
            // With classic Bluetooth up but no data link, a connection attempt starts. The
            // listeners call fetchBudsValues again once the link reports connected.
            if (mBluetoothUtils.isDeviceConnected(bluetoothDevice)) {
                Log.d(TAG, "fetchBudsValues: BT connected SPP Not connected")
                mMotoBudsConnectivityManager.connect(bluetoothDevice, true)
            } else {
                Log.d(TAG, "fetchBudsValues: BT is not connected SPP Not connected")
            }
        }
    }

    /** The danger-detection switch as the screen that passes 1 or 0 sets it. */
    fun setDangerDetection(state: Int) = setDangerDetection(state == 1)

    /**
     * Switches in-ear detection (config 5); the switch shows the earbuds' state, so on failure it
     * goes back.
     */
    fun setInEarDetection(enabled: Boolean) {
        Log.d(TAG, "in-ear detection value is $enabled")
        // Example: enabling with a non-zero result posts false, so the switch goes back off.
        val result = mTwsBudsManager.setConfig(5, if (enabled) 1 else 0, bluetoothDevice.address)
        mIsInEarDetectionOn.postValue(if (result == 0) enabled else !enabled)
    }

    /**
     * The detail screen's start once the earbuds' link is up: listen to them, then match the long
     * press to the features they support.
     */
    fun initialize(context: Context) {
        // registerListeners runs first so the listeners are in place. Both calls need
        // setBluetoothDevice to have run.
        registerListeners()
        syncLongPressGesture(context)
    }

    /** A page for the earbuds at macAddress was opened. */
    fun onPageOpened(macAddress: String) = setBluetoothDevice(macAddress)

    // The names the view-model component sets these under (the screens read some of them too).
    var deviceManager by this::mBudsDatabaseManager
    /**
     * Each name reads and writes the lateinit field it is delegated to. Assigning through either
     * name sets the same field, and reading before either one is set throws.
     */
    var preferencesManager by this::mMotoBudsPreferencesManager
    var twsBudsManager by this::mTwsBudsManager
    var bluetoothUtils by this::mBluetoothUtils
    var feedbackIntentBuilder by this::mODFManager
    var budsListenManager by this::mBudListenManager
    var budsStats by this::mBudsStats
    var budsConnectivityManager by this::mMotoBudsConnectivityManager

    /** Whether both buds are in the ear, as the widget learns it; shown through mIsBothBudsInEar. */
    val bothInEarState = InEarState()

    /**
     * update uses postValue, so it can be called from any thread.
     */
    inner class InEarState {
        fun update(bothInEar: Boolean) = mIsBothBudsInEar.postValue(bothInEar)
    }

    // The names the extension files and jobs of this class read its state under.
    val budsDatabaseManager: BudsDatabaseManager get() = mBudsDatabaseManager
    val budsFeatureManager: BudsFeatureManager get() = mBudsFeatureManager
    val gson: Gson get() = mGson
    /**
     * Recomputed from mBluetoothUtils on every read; the result is not cached.
     */
    val connectedDevice get() = mBluetoothUtils.getModelInfo(bluetoothDevice)
    val ancStateLiveData: MutableLiveData<AncState> get() = mAncStateLiveData
    /**
     * Each getter returns the same LiveData instance as the field it names, so a post through
     * either name is seen through both.
     */
    val adaptiveHearingLiveData: MutableLiveData<Boolean> get() = mIsAdaptiveHearingActive
    @JvmField val aliasLiveData: MutableLiveData<String> = mDeviceNameLiveData
    val leAudioLiveData: MutableLiveData<Boolean> get() = mIsLeAudioOn
    val caseRecordingLiveData: MutableLiveData<Boolean> get() = mIsCaseRecordingOn
    val gamingModeLiveData: MutableLiveData<Boolean> get() = mLowLatencyModeLiveData
    val inEarLiveData: MutableLiveData<Boolean> get() = mIsInEarDetectionOn
    val autoVolumeLiveData: MutableLiveData<Boolean> get() = mIsAutoVolumeOn
    val volumeLiveData: MutableLiveData<Boolean> get() = mAutoVolumeFlagLiveData
    val crystalTalkLiveData: MutableLiveData<Boolean> get() = mIsCrystalTalkOn
    val crystalTalkSwitchLiveData: MutableLiveData<Boolean> get() = mIsCrystalTalkSupported
    val bassEnhancementLiveData: MutableLiveData<Boolean> get() = mSuperBassToggleValueLiveData
    val fmdLiveData: MutableLiveData<Boolean> get() = mSuperBassFlagLiveData
    val volumeBoostLiveData: MutableLiveData<Boolean> get() = mVolumeBoostLiveData

    // The ear a failed fit test names (1 left, 2 right, 3 both), as the fit test screen reads it.
    val failedEar: Int get() = mAudioSharingUi

    // What the fit test and find-my-earbuds bindings read: the model and colour the earbuds' images
    // show, and each bud's fit test result (left, right).
    @JvmField val modelId = mOriginatingDeviceListForScanBuds
    @JvmField val colorId = mTargetDeviceListForScanBuds
    /**
     * primaryStatus is the left fit result and secondaryStatus the right one, as the fields they
     * point to show.
     */
    @JvmField val primaryStatus = mLeftBudFitLiveData
    @JvmField val secondaryStatus = mRightBudFitLiveData

    /** The LE audio mode command last reported. */
    val ancCommandLiveData = MutableLiveData<ModeCommand>()

    /** Numbers the noise-control requests, so a late answer to an older one is dropped. */
    var ancRequestCounter = 0

    val zendaDexChannel = MutableSharedFlow<Int>()
    /** The in-ear config last reported, for the gesture tutorial sheet. */
    val inEarConfigLiveData: LiveData<BudsStatus> get() = mConfigBudsStatusLiveData

    /**
     * Whether the gesture tutorial runs: it follows the data link, and the tutorial screen may set
     * it itself (on leaving, on resuming) without touching the link state.
     */
    val tutorialActive = MediatorLiveData<Boolean>().apply { addSource(mIsSppConnected) { value = it } }
    val menuClickEvents = MutableSharedFlow<View>()
    val cdmPermissionEvents = MutableSharedFlow<Boolean>()
    val iotPermissionEvents = MutableSharedFlow<Boolean>()
    // The companion-device and IoT permission answers under the names the screens collect and
    // store them by.
    val cdmPermissionGranted get() = cdmPermissionEvents
    /**
     * cdmPermissionGranted and cdmPermissionFlow return the same flow, so a value emitted through
     * one reaches collectors of the other.
     */
    val cdmPermissionFlow get() = cdmPermissionEvents
    val iotPermissionGranted get() = iotPermissionEvents
    suspend fun setCdmPermission(value: Boolean) = SetCdmPermissionAction(value)
    suspend fun setIotPermission(value: Boolean) = SetIotPermissionAction(value)
    val subTextEvents = MutableSharedFlow<String>()

    /**
     * Value equality on mode and type lets a posted state be compared with a requested one.
     * hashCode uses the same fields: mode 1 and type 2 give 31 * 1 + 2 = 33.
     */
    class AncState(
        val mode: Int,
        val type: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AncState) return false
            return mode == other.mode && type == other.type
        }

        override fun hashCode(): Int {
            var result = mode
            result = 31 * result + type
            return result
        }

        override fun toString(): String {
            return "AncState(mode=$mode, type=$type)"
        }
    }

    sealed class ModeState {
        object ModeOff : ModeState()
        object ModeOn : ModeState()
        object ModePending : ModeState()
        object ModeUnknown : ModeState()
    }

    companion object {
        /**
         * Read once from AppLog.tag() when the companion object is first loaded.
         */
        val TAG: String = AppLog.tag()
    }

    // The sound screen: the hi-res and low latency options asked for, whether the low latency
    // change and its toast wait for the earbuds' settings to be read again (toastPending), and a
    // hi-res switch-off or low latency request the user confirmed.
    var lowLatency = false
    var hiRes = false
    var featureEnabled = false
    var toastPending = false
    var needsRefresh = false
    var isLowLatencyRequested = false
    /**
     * Read-only view of mIsFetchCompleted; it becomes true after the first fetch that returned
     * basic info.
     */
    val loadingState: LiveData<Boolean> get() = mIsFetchCompleted

    // The equalizer screen: whether it is shown, and the toolbar view its menu opens from.
    val isEqualizerShown = MutableLiveData(false)
    /**
     * A buffer of one lets tryEmit hold one anchor view while the collector is still handling the
     * previous one.
     */
    val menuAnchorEvents = MutableSharedFlow<View>(extraBufferCapacity = 1)

    // The detail screen: whether the earbuds' firmware is being installed, whether a newer one was
    // found and its version, and the link state the screen shows.
    var isUpgrading = false
    var updateAvailable = false
    val availableFirmwareVersion = ObservableField<String>()
    val budState = MutableLiveData<device.BudState>()

    /** Whether the earbuds' LE audio link through the desktop service is up. */
    val connectionState = MutableLiveData<Boolean>()

    // What the detail screen's bindings read: the earbuds' name, each part's battery and charging,
    // the model and colour their images and animation show, whether the buds lie in the case and
    // the link is up, and the firmware version row shown once the version is known.
    @JvmField val title: MutableLiveData<String> = mDeviceNameLiveData
    /**
     * title and deviceName are both mDeviceNameLiveData, and each level and battery pair names the
     * same LiveData. One post therefore updates every binding that uses any of these names.
     */
    @JvmField val deviceName: MutableLiveData<String> = mDeviceNameLiveData
    @JvmField val leftBudBattery: MutableLiveData<Int> = mLeftBudBatteryLiveData
    @JvmField val rightBudBattery: MutableLiveData<Int> = mRightBudBatteryLiveData
    @JvmField val leftBatteryLevel: MutableLiveData<Int> = mLeftBudBatteryLiveData
    @JvmField val rightBatteryLevel: MutableLiveData<Int> = mRightBudBatteryLiveData
    @JvmField val caseBatteryLevel: MutableLiveData<Int> = mBatteryLiveData
    @JvmField val leftCharging: MutableLiveData<Boolean> = mIsLeftBudCharging
    @JvmField val rightCharging: MutableLiveData<Boolean> = mIsRightBudCharging
    @JvmField val caseCharging: MutableLiveData<Boolean> = mIsCaseCharging
    /**
     * The model-named fields all point to the one ObservableField holding the model name, and the
     * colour-named ones to the SKU field. Setting them in setBluetoothDevice or a fetch updates
     * every binding.
     */
    @JvmField val modelIdState = mOriginatingDeviceListForScanBuds
    @JvmField val colorIdState = mTargetDeviceListForScanBuds
    @JvmField val modelIdObservable = mOriginatingDeviceListForScanBuds
    @JvmField val colorIdObservable = mTargetDeviceListForScanBuds
    @JvmField val animationId = mOriginatingDeviceListForScanBuds
    // The noise-control tabs work while the buds can take a mode: not both lying in the case.
    @JvmField val caseLidState: MutableLiveData<Boolean> = MediatorLiveData<Boolean>().apply { addSource(mIsBudPlacedInCase) { value = !it } }
    /**
     * The same LiveData as mIsSppConnected: true after onDeviceConnected, false after a connection
     * state of 0.
     */
    @JvmField val bothBudsConnected: MutableLiveData<Boolean> = mIsSppConnected
    /**
     * Posted only by setBluetoothDevice. A fetch updates the model name field but not this
     * LiveData.
     */
    @JvmField val modelNameLiveData = MutableLiveData<String>()
    /**
     * GONE while the firmware version is null or empty, VISIBLE once a fetch posts a non-empty
     * one. Like any MediatorLiveData, it follows its source only while observed.
     */
    @JvmField val versionVisibility = MediatorLiveData<Int>().apply {
        addSource(mBudsFwVersionLiveData) { value = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE }
    }
}
