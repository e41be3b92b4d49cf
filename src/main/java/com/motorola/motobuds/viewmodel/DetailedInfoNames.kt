/*
 * Maps the detail view model's names onto the protocol commands, the manager client, the saved
 * rows, the preferences and the feature checks. Each name is a one-line extension that forwards to
 * a single member of the wrapped class. A typical read starts at a TwsBudsManagerClient getter,
 * keyed by the earbuds' address, which returns a typed command. The view model then reads that
 * command's indexed values under the setting names below. The entity properties read and write the
 * row object's fields in place. None of these extensions keeps state, so every read returns
 * whatever the wrapped object holds at that moment.
 */
package com.motorola.motobuds.viewmodel

import android.bluetooth.BluetoothDevice
import app.bud.features.FeatureSupportChecker
import app.di.BudsConnectivityManager as MotoBudsConnectivityManager
import app.buds.client.BudsProxy
import app.buds.client.DeviceListener
import app.buds.client.EventListener
import app.buds.dao.BudsDatabaseManager
import app.buds.dao.BudsEntity
import app.buds.dao.FirmwareEntity
import app.buds.dao.ScanBudsEntity
import app.bud.features.BudsFeature
import app.debug.FeedbackIntentBuilder
import command.AncModeCommand
import command.BudsStatus
import bluetooth.listeners.ConfigListenerHub
import bluetooth.listeners.InitConnectedListenerHub
import bluetooth.listeners.StateListenerHub
import command.EqualizerCommand
import command.FmdCommand
import command.LevelCommand
import command.SettingCommand
import command.SpatialAudioCommand
import command.ValueCommand
import command.VolumeCommand
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import di.TwsBudsManagerClient
import info.PrimaryBudBlock
import input.event.GestureType
import model.AudioSharingConfig
import model.ConfigMessage
import model.DeviceInfo
import model.DeviceStatus
import model.EqBand
import model.EqBandGroup

// The names the detail view model reads the earbuds' configs, the saved rows and its helpers under,
// over the protocol, data and manager classes as they landed.

// Two-value configs (hi-res, volume boost, bass, crystal talk, danger detection, the extra feature,
// the ear-canal test): whether the earbuds support it, then its state.
internal val FmdCommand.support: Int get() = value0
internal val FmdCommand.state: Int get() = value1
/**
 * result reads the same slot as state, so for a config that reports an outcome, such as the
 * ear-canal test, both names always give the same number.
 */
internal val FmdCommand.result: Int get() = value1
internal val LevelCommand.support: Int get() = value0
internal val LevelCommand.state: Int get() = value1
internal val SettingCommand.support: Int get() = value0
/**
 * Writing state goes through updateValue1 rather than assigning value1. In ConfigItem that method
 * updates the array slot and the value1 field together, so array reads and field reads agree
 * afterwards.
 */
internal var SettingCommand.state: Int
    get() = value1
    set(value) = updateValue1(value)

/**
 * Writes any slot by index through setValue. In ConfigItem that call ignores an index outside the
 * array and leaves the value0 to value2 fields as they were, so slot 1 is better written through
 * the state setter.
 */
internal fun SettingCommand.update(index: Int, value: Int) = setValue(index, value)

internal val DeviceInfo.support: Int get() = value0
/**
 * Unlike DeviceInfo above, the audio sharing config keeps its support flag in value 1, not value
 * 0.
 */
internal val AudioSharingConfig.support: Int get() = value1

// State configs (low latency, auto volume): the state is value 1.
internal val SpatialAudioCommand.state: Int get() = value1

// The adaptation config: its state, then whether a scheme is present.
internal val VolumeCommand.state: Int get() = value0
internal val VolumeCommand.schemePresent: Int get() = value1

// The in-case and in-ear configs.
internal val ValueCommand.leftInCase: Int get() = value0
internal val ValueCommand.rightInCase: Int get() = value1
/**
 * In-ear detection is BudsStatus's first value (inEarState); the per-bud in-ear flags it also
 * carries are values 1 and 2.
 */
internal val BudsStatus.detection: Int get() = inEarState

// The equalizer config, its groups and bands.
internal val ConfigMessage.selectedSet: Int get() = preset
internal val ConfigMessage.presentState: Int get() = item0
/**
 * The selectable sets arrive as a whole int array, while the chosen one is the single preset value
 * above.
 */
internal val ConfigMessage.availableSets: IntArray get() = values
/**
 * The band count comes from its own valueCount field, not from the length of the sets array.
 */
internal val ConfigMessage.availableBands: Int get() = valueCount
/**
 * Nullable: the equalizer message may carry no group list at all, which callers see as null rather
 * than an empty list.
 */
internal val ConfigMessage.units: List<EqBandGroup>? get() = groups
internal val EqBandGroup.number: Int get() = id
/**
 * A group's left and right gains are stored as its pre-gain and post-gain values.
 */
internal val EqBandGroup.leftGain: Float get() = preGain
internal val EqBandGroup.rightGain: Float get() = postGain
internal val EqBand.q: Float get() = quality

// The primary-bud info.
internal val PrimaryBudBlock.primarySide: Int get() = newPrimary

// The manager's reads under the view model's names.
internal fun TwsBudsManagerClient.getNoiseConfig(address: String): AncModeCommand? = getCapabilities(address)
/**
 * The in-ear config is fetched through getFitTest and arrives as BudsStatus, carrying the
 * detection state and both buds' in-ear flags.
 */
internal fun TwsBudsManagerClient.getInEarConfig(address: String): BudsStatus? = getFitTest(address)
/**
 * The LE audio config arrives as an AncModeCommand; for any sub type other than 2, its getValue
 * and getState both read value 1.
 */
internal fun TwsBudsManagerClient.getLeAudioConfig(address: String): AncModeCommand? = getSpatialAudio(address)
// The dual connection config as a two-value one: its mode, then whether it is on.
internal fun TwsBudsManagerClient.getDualConnectionConfig(address: String): FmdCommand? =
    getGestureSettings(address)?.let { FmdCommand(it) }
/**
 * Danger detection arrives as a SettingCommand, so its support and state are read through the
 * SettingCommand properties above.
 */
internal fun TwsBudsManagerClient.getDangerDetectionConfig(address: String): SettingCommand? = getEqualizerSettings(address)
/**
 * Crystal talk arrives as a LevelCommand: value 0 is support, value 1 is state.
 */
internal fun TwsBudsManagerClient.getCrystalTalkConfig(address: String): LevelCommand? = getLightSettings(address)
/**
 * The equalizer config is a ConfigMessage, read through the selectedSet, availableSets and units
 * names above.
 */
internal fun TwsBudsManagerClient.getEqualiserConfig(address: String): ConfigMessage? = getTouchControls(address)
/**
 * The touch config is a DeviceStatus whose actions are read per slot with getLeftAction and
 * getRightAction below.
 */
internal fun TwsBudsManagerClient.getTouchConfig(address: String): DeviceStatus? = getBudsConfig(address)
internal fun TwsBudsManagerClient.getAudioSharingConfig(address: String): AudioSharingConfig? = getCylaZoConfig(address)
/**
 * The state is a bare Int, separate from the config object the line above returns; either can be
 * null on its own.
 */
internal fun TwsBudsManagerClient.getAudioSharingState(address: String): Int? = getCylaZoState(address)
internal fun TwsBudsManagerClient.getBaseConfig(address: String): Int? = getBudsSetting(address)
/**
 * Same source as getBaseConfig, but a missing value becomes -1, the marker ConfigItem also uses
 * for unreported values. A null read gives -1, while a read of 2 gives 2 from both functions.
 */
internal fun TwsBudsManagerClient.getBudsMode(address: String): Int = getBudsSetting(address) ?: -1
/**
 * The earbud proxies, keyed by address string, as the client's budsEntities holds them.
 */
internal val TwsBudsManagerClient.services: Map<String, BudsProxy> get() = budsEntities
/**
 * Declared on the companion, so it is called on the class itself and needs no client instance.
 */
internal fun TwsBudsManagerClient.Companion.isServiceConnected(): Boolean = isServiceBound()

// The saved buds row.
internal var BudsEntity.macAddress: String
    get() = brEdrAddress
    set(value) { brEdrAddress = value }
/**
 * The BLE address is stored apart from the classic BR/EDR address in macAddress, so one pair has
 * two addresses in its row.
 */
internal var BudsEntity.leAddress: String
    get() = bleAddress
    set(value) { bleAddress = value }
internal var BudsEntity.primarySide: Int
    get() = primaryBud
    set(value) { primaryBud = value }
internal var BudsEntity.deviceName: String
    get() = personalizedName
    set(value) { personalizedName = value }
internal var BudsEntity.modelName: String
    get() = modelId
    set(value) { modelId = value }
/**
 * sku is the colourCode column here and in ScanBudsEntity, but colorId in FirmwareEntity.
 */
internal var BudsEntity.sku: String
    get() = colourCode
    set(value) { colourCode = value }
internal var BudsEntity.adaptiveState: Int
    get() = adaptionStatus
    set(value) { adaptionStatus = value }
internal var BudsEntity.adaptiveSchemePresent: Int
    get() = adaptionSchemeStatus
    set(value) { adaptionSchemeStatus = value }

// As the data layer writes them, equaliser_custom holds the preset and equaliser_config the curve.
internal var BudsEntity.equaliserPreset: String
    get() = equaliserCustom
    set(value) { equaliserCustom = value }
internal var BudsEntity.customEqualiser: String
    get() = equaliserConfig
    set(value) { equaliserConfig = value }
internal var BudsEntity.inEarDetection: Int
    get() = inEarConfig
    set(value) { inEarConfig = value }
internal var BudsEntity.hiResState: Int
    get() = hiRes
    set(value) { hiRes = value }
internal var BudsEntity.lowLatencyState: Int
    get() = gamingMode
    set(value) { gamingMode = value }
/**
 * skuRegion is stored in the channelId column.
 */
internal var BudsEntity.skuRegion: Int
    get() = channelId
    set(value) { channelId = value }
internal var BudsEntity.volumeBoostState: Int
    get() = volumeBoost
    set(value) { volumeBoost = value }
internal var BudsEntity.dualConnectionState: Int
    get() = dualConnection
    set(value) { dualConnection = value }
internal var BudsEntity.leAudioState: Int
    get() = leAudio
    set(value) { leAudio = value }
internal var BudsEntity.crystalTalkState: Int
    get() = crystalTalkConfig
    set(value) { crystalTalkConfig = value }
internal var BudsEntity.autoVolumeState: Int
    get() = autoVolume
    set(value) { autoVolume = value }
internal var BudsEntity.bassEnhancementState: Int
    get() = bassEnhancement
    set(value) { bassEnhancement = value }
internal var BudsEntity.caseRecordingState: Int
    get() = caseRecording
    set(value) { caseRecording = value }
internal var BudsEntity.audioSharingState: Int
    get() = audioSharing
    set(value) { audioSharing = value }

// The scanned model info: the model id and the colour.
internal val ScanBudsEntity.modelName: String get() = modelId
internal val ScanBudsEntity.sku: String get() = colourCode

// The firmware row.
internal var FirmwareEntity.macAddress: String
    get() = address
    set(value) { address = value }
internal var FirmwareEntity.modelName: String
    get() = modelId
    set(value) { modelId = value }
internal var FirmwareEntity.sku: String
    get() = colorId
    set(value) { colorId = value }
/**
 * The String versionName lives in currentVersionCode and the Int versionCode in currentVersion;
 * match by type when reading either column.
 */
internal var FirmwareEntity.versionName: String
    get() = currentVersionCode
    set(value) { currentVersionCode = value }
internal var FirmwareEntity.versionCode: Int
    get() = currentVersion
    set(value) { currentVersion = value }

// The database manager's reads and writes.
internal fun BudsDatabaseManager.save(entity: Any) = saveEntity(entity)
/**
 * The saved row and the scanned model info below are looked up by the same address in two separate
 * entities, and either may be null.
 */
internal fun BudsDatabaseManager.getSavedEntity(address: String): BudsEntity? = getBudsEntity(address)
internal fun BudsDatabaseManager.getModelInfo(address: String): ScanBudsEntity? = getDeviceEntity(address)
/**
 * Goes past the manager's own helpers to the DAO through budsRepository.
 */
internal fun BudsDatabaseManager.getFirmwareEntity(address: String): FirmwareEntity? =
    budsRepository.budsDao.getFirmwareEntity(address)

// The feedback intent takes the model id and the colour.
internal var FeedbackIntentBuilder.modelName: String
    get() = mModelId
    set(value) { mModelId = value }
internal var FeedbackIntentBuilder.sku: String
    get() = mColourId
    set(value) { mColourId = value }

// The noise-control type last seen, and the settings themselves.
internal fun MotoBudsPreferencesManager.saveAncType(type: Int) =
    sharedPreferences.edit().putInt("anc_type", type).apply()

/**
 * The same SharedPreferences that saveAncType writes anc_type to. That write uses apply, so a read
 * here sees it at once while the disk write happens in the background.
 */
internal fun MotoBudsPreferencesManager.getPreferences() = sharedPreferences

// The feature checks under the view model's names; the long press is the extended gesture.
internal fun FeatureSupportChecker.isGestureActionSupported(modelId: String, gesture: GestureType) =
    hasFeatureGesture(modelId, gesture)

internal fun FeatureSupportChecker.hasLiveTranslation(modelId: String) = supportsLiveTranslation(modelId)

internal fun FeatureSupportChecker.hasAudioSharing(modelId: String) = supportsAudioSharing(modelId)

/**
 * Always passes null as isFeatureEnabled's third argument.
 */
internal fun FeatureSupportChecker.isFeatureSupported(modelId: String, feature: BudsFeature) =
    isFeatureEnabled(modelId, feature, null)

// The fit test config: the test state, then the left and right results.
internal val EqualizerCommand.leftFit: Int get() = value1
internal val EqualizerCommand.rightFit: Int get() = value2

// The gesture config: the action of a slot on the left and on the right bud.
internal fun DeviceStatus.getLeftAction(index: Int): Int? = leftValue(index)
/**
 * Each side is read on its own and returns a nullable action, so callers handle null for each bud
 * separately.
 */
internal fun DeviceStatus.getRightAction(index: Int): Int? = rightValue(index)

// The listener hubs under the view model's names.
internal fun StateListenerHub.register(address: String, listener: EventListener) = addListener(address, listener)
/**
 * Both hubs key listeners by the earbuds' address; the state hub takes an EventListener, the
 * config hub a DeviceListener.
 */
internal fun ConfigListenerHub.register(address: String, listener: DeviceListener) = addListener(address, listener)
/**
 * The connected hub's listeners are read as its whole map, with no per-address register helper
 * here.
 */
internal val InitConnectedListenerHub.listeners get() = mapListeners

/** A new primary bud holds the earbuds' state: its info and configs are read again. */
internal fun BudsProxy.notifyPrimaryChanged() {
    // Each step is null-safe. Without a bound service, a proxy map, a value behind get(), or an
    // entry for this device, the call does nothing and no refresh runs.
    budsService?.proxyMap?.get()?.get(device)?.refreshInfoAndConfigs()
}

// Accessors the extension files call as functions.
internal fun BudsDetailedInfoViewModel.getBudsDatabaseManager() = mBudsDatabaseManager
/**
 * These let the extension files reach the view model's manager fields and its device with call
 * syntax.
 */
internal fun BudsDetailedInfoViewModel.getTwsBudsManager() = mTwsBudsManager
internal fun BudsDetailedInfoViewModel.getBluetoothDevice() = bluetoothDevice
/**
 * id and modelName both return the scanned model id.
 */
internal val ScanBudsEntity.id: String get() = modelId

// The adaptation config's status.
internal val VolumeCommand.status: Int get() = value0

/** Connects the earbuds' link, the phone's audio profiles too when connectMobileProfiles. */
internal fun MotoBudsConnectivityManager.connect(device: BluetoothDevice, connectMobileProfiles: Boolean) =
    connectDevice(device, connectMobileProfiles)
