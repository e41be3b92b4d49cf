/*
 * Drives an earbud gesture-settings screen by merging the device's stored tap configuration with
 * per-ear local overrides into a map of gesture item states, published on a replaying SharedFlow
 * alongside a StateFlow of screen flags. Menu choices go through the selectedMenu LiveData, and a
 * collector started at construction turns each choice into noise-control flags. Toggling or
 * picking a gesture ends in updateGestureToggleState, which writes to the repository, records the
 * value in the stats database on the IO dispatcher and patches the last emitted map. macAddress
 * must be set before init(...) and before any toggle; while it is null those paths return without
 * effect. Dialog-open events go through a buffered Channel, so each event reaches a single
 * collector.
 */
package com.motorola.motobuds.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import command.GestureConfig
import app.buds.dao.BudsDatabaseManager
import app.model.BudModel
import app.buds.model.ConnectionType
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker
import gesture.GestureItemState
import input.event.GestureOption
import gesture.GestureSide
import input.event.GestureType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import metrics.BudsStats
import app.gesture.GestureRepository
import settings.DeviceEventListener
import settings.GestureSetting
import model.DeviceStatus

/**
 * Holds the gesture state of the one device named by macAddress; mBudsDatabaseManager is not a
 * constructor argument and has to be assigned separately.
 */
class GestureControlsViewModel(
    @JvmField val gestureRepository: GestureRepository,
    private val mBudsStats: BudsStats,
    private val budsFeatureManager: FeatureSupportChecker
) : ViewModel() {
    /**
     * Read only when a gesture at index 6 is written for both buds, inside an IO coroutine;
     * reading it before assignment throws UninitializedPropertyAccessException there.
     */
    lateinit var mBudsDatabaseManager: BudsDatabaseManager

    private val logTag = AppLog.LogTag.tag()
    /**
     * Starts from a default DeviceEventListener; every later update is a copy that names only some
     * fields, so unnamed fields keep their previous values.
     */
    private val _uiState = MutableStateFlow(DeviceEventListener())
    /**
     * Exposes the same MutableStateFlow instance, and uiStateFlow is a getter returning it again.
     */
    @JvmField val uiState = _uiState
    val uiStateFlow get() = uiState

    // Replay cache of 1 to let new collectors get the last value
    private val _gestureStates = MutableSharedFlow<Map<GestureType, GestureItemState>>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * updateToggleUI and updateGestureToggleState read replayCache.lastOrNull() as the current
     * map, so they change nothing until init has emitted one; DROP_OLDEST with spare capacity
     * means tryEmit does not fail.
     */
    val gestureStatesFlow = _gestureStates.asSharedFlow()

    /**
     * Holds the option value currently chosen; every non-null value set here is turned into
     * noise-control flags by the collector in the init block.
     */
    @JvmField val selectedMenu: MutableLiveData<Int?> = MutableLiveData()
    /**
     * Side index: deleteLocalToggleSetting and updateBudsMetricEntity treat 0 as left, 1 as right
     * and 2 as both.
     */
    val tagBud: MutableLiveData<Int?> = MutableLiveData()
    /**
     * Gesture index of the item whose dialog is open, set by onGestureClicked and read by
     * updateToggleUI.
     */
    val toggleIndex: MutableLiveData<Int?> = MutableLiveData()
    val dialogValue: MutableLiveData<Int?> = MutableLiveData()
    /**
     * When both buds are targeted, updateGestureToggleState reads this first to pick the side
     * written, falling back to the config block's configMode.
     */
    val tapValue: MutableLiveData<Int?> = MutableLiveData()

    /**
     * BUFFERED lets click handlers send without suspending until the buffer fills; receiveAsFlow
     * hands each event to exactly one collector and keeps nothing for late collectors.
     */
    private val _gestureClicks = Channel<UiEvent>(Channel.BUFFERED)
    val gestureClickFlow = _gestureClicks.receiveAsFlow()

    /**
     * Device whose settings are read and written; while null, init and setDialogValue return
     * early, and updateGestureToggleState does as well.
     */
    var macAddress: String? = null

    // The names the AI-dialog check and the reset dialog read these under.
    val TAG: String get() = logTag
    /**
     * Calling emit on this sends into the same channel that gestureClickFlow reads, so it suspends
     * only when the channel buffer is full.
     */
    val gestureClicks: FlowCollector<UiEvent> get() = FlowCollector { _gestureClicks.send(it) }
    /**
     * Delegates to the macAddress property, so both names read and write one field.
     */
    var deviceAddress by this::macAddress
    /**
     * Refreshed by init and by turning a gesture off.
     */
    private var tapConfig: DeviceStatus? = null
    /**
     * Cached by init and again by setDialogValue.
     */
    private var localSettings: List<GestureSetting>? = null

    /**
     * This class itself sends only OpenGestureSettingsDialog; the other two cases are built
     * elsewhere.
     */
    sealed class UiEvent {
        data class OpenGestureSettingsDialog(val type: GestureType) : UiEvent()
        data class ShowLongTapSettingDialog(val shouldShowNoiseControl: Boolean): UiEvent()
        data class ShowAiGestureDialog(val shouldShowNoiseControl: Boolean): UiEvent()
    }

    /**
     * Uses setValue, so it must run on the main thread; the new value is picked up at once by the
     * collector started in the init block.
     */
    fun onSelectMenu(tag: Int) {
        Log.d(logTag, "onSelectMenu: newValue=$tag")
        selectedMenu.value = tag
    }

    private val budSelection: MutableLiveData<Int?> = MutableLiveData(R.string.buds_both)

    /**
     * Returns the same LiveData instance every time, so observers also see the later setValue in
     * init; a null value is replaced with the repository's default tap value first.
     */
    fun getBudSelection(): MutableLiveData<Int?> {
        if (budSelection.value == null) {
            budSelection.value = gestureRepository.getDefaultTapValue()
        }
        return budSelection
    }

    /**
     * Setting selectedMenu to null is ignored by the init-block collector, so uiState keeps the
     * flags of the last real choice.
     */
    fun clearDialogState() {
        toggleIndex.value = null
        selectedMenu.value = null
    }

    /**
     * Clears the local override for one side and returns the value that was there. Any null
     * argument gives -1. Tag 0 writes left = -1, keeps right, returns the old left (null if no
     * entry); tag 1 mirrors this. Other tags seed both sides from the device value, then return
     * the stored left (or right) if it is not -1 without saving. Example: stored (index 1, left 4,
     * right -1) with tag 0 saves (1, -1, -1) and returns 4; the same entry with tag 2 returns 4
     * and saves nothing.
     */
    fun deleteLocalToggleSetting(toggleIndex: Int?, mTagBud: Int?, mMacAddress: String?): Int? {
        Log.d(logTag, "deleteLocalToggleSetting: toggleIndex=$toggleIndex, mTagBud=$mTagBud")
        if (toggleIndex != null && mTagBud != null && mMacAddress != null) {
            var backValue: Int? = null
            // When the repository has no list, nothing is saved, but the previous value is still
            // returned.
            val settings = gestureRepository.getGestureSettings(mMacAddress)?.toMutableList()
            val currentSetting = settings?.firstOrNull { it.index == toggleIndex }

            // Create a fresh setting with just the specified side set
            val newSetting = GestureSetting(toggleIndex, -1, -1)

            // Set the value only for the specified ear
            when (mTagBud) {
                0 -> {
                    newSetting.left = -1  // Set to unchecked
                    newSetting.right = currentSetting?.right ?: -1  // Keep right from the current config, default to -1
                    backValue = currentSetting?.left
                }

                1 -> {
                    newSetting.right = -1  // Set to unchecked
                    newSetting.left = currentSetting?.left ?: -1  // Keep left from the current config, default to -1
                    backValue = currentSetting?.right
                }

                else -> {
                    // configMode 0 selects the left values; any other value, including null,
                    // selects the right ones.
                    val configMode = gestureRepository.getConfigBlock(mMacAddress)?.configMode

                    val defaultValue: Int? =
                        if (configMode == 0) gestureRepository.getTapConfig(
                            mMacAddress
                        )?.leftValues?.get(toggleIndex) else gestureRepository.getTapConfig(
                            mMacAddress
                        )?.rightValues?.get(toggleIndex)
                    // A device value of 0 is not copied, so both sides stay -1.
                    if (defaultValue != null && defaultValue != 0) {
                        // Use the device value for both ears
                        newSetting.left = defaultValue
                        newSetting.right = defaultValue
                    }

                    // Prefer the stored left value, then the right one
                    if (currentSetting != null) {
                        // These early returns skip the save below, leaving the stored entry
                        // unchanged.
                        if (currentSetting.left != -1) return currentSetting.left
                        if (currentSetting.right != -1) return currentSetting.right
                    }
                }
            }

            // Remove the old setting and add the new one if mTagBud is left, right or both
            if (mTagBud == 0 || mTagBud == 1 || mTagBud == 2) {
                // Removes the matching entry and appends the new one, so the replaced index moves
                // to the end of the stored list.
                settings?.let {
                    currentSetting?.let { old -> it.remove(old) }
                    it.add(newSetting)
                    gestureRepository.saveGestureSettings(mMacAddress, it.toList())
                }
            }

            // Return the previous value of the cleared side
            return backValue
        }
        return -1
    }


    /**
     * LiveData.asFlow collects on the main thread for the life of viewModelScope. Values 7 to 10
     * set three flags: 7 gives spatial tracking and InSe, 8 gives noise aware and InSe, 9 gives
     * spatial tracking and noise aware, 10 gives all three; any other value clears them and hides
     * noise control. A flag counts as available when it is off or exactly two flags are on.
     * Example: with 10 all three are on, the count is 3, so none is available; with 7 the count is
     * 2 and all are available.
     */
    init {
        viewModelScope.launch {
            selectedMenu.asFlow().collect { newValue ->
                newValue?.let { selectedMode ->
                    Log.d(logTag, "_updateGestureSelection: newValue=$newValue")
                    val isNoiseControl = selectedMode in 7..10
                    val isSpatialTrackingOn =
                        isNoiseControl && (selectedMode == 7 || selectedMode == 9 || selectedMode == 10)
                    val isNoiseAwareOn =
                        isNoiseControl && (selectedMode == 8 || selectedMode == 9 || selectedMode == 10)
                    val isInSeOn =
                        isNoiseControl && (selectedMode == 7 || selectedMode == 8 || selectedMode == 10)
                    val count =
                        listOf(isSpatialTrackingOn, isNoiseAwareOn, isInSeOn).count { it }
                    val isEnable = if (count == 2) {
                        true
                    } else {
                        false
                    }


                    _uiState.value = _uiState.value.copy(
                        selectedMenu = selectedMode,
                        shouldShowNoiseControl = isNoiseControl,
                        isSpatialTrackingOn = isSpatialTrackingOn,
                        isNoiseAwareOn = isNoiseAwareOn,
                        isInSeOn = isInSeOn,
                        isInSpatialTrackingAvailable = !isSpatialTrackingOn || isEnable,
                        isInNoiseAwareAvailable = !isNoiseAwareOn || isEnable,
                        isInSeAvailable = !isInSeOn || isEnable
                    )
                }
            }
        }

    }


    /**
     * The deviceAddress parameter shadows the property and is used only for the AI feature check;
     * the device actually loaded is macAddress, which the log line also prints.
     */
    fun init(tagBud: Int, deviceAddress: String?, shouldShowNoiseControl: Boolean?) {
        Log.d(logTag, "init: tagBud=$tagBud, macAddress=$macAddress")

        // postValue applies later on the main thread, so tagBud.value may still hold the old side
        // right after this call.
        this@GestureControlsViewModel.tagBud.postValue(tagBud)
        // tagBud is posted even when no device is set and the method stops here.
        val address = macAddress ?: return
        val side = GestureSide.fromInt(tagBud)


        try {
            val aiFeatureEnable = deviceAddress?.let {
                budsFeatureManager.isFeatureEnabled(
                    it,
                    BudsFeature.AI,
                    null
                )
            } == true

            // Resets the bud selection to the default tap value only when AI is enabled for the
            // address, noise control is shown and the repository reports per-side or per-bud tap
            // support.
            if (aiFeatureEnable && shouldShowNoiseControl == true && (gestureRepository.hasPerSideTap() || gestureRepository.hasPerBudTap())) {
                budSelection.setValue(gestureRepository.getDefaultTapValue())
            }
            // 1) Load or initialize local per-ear gesture settings
            localSettings = ensureLocalSettingsInitialized(address)

            // 2) Load current tap config from repository
            tapConfig = gestureRepository.getTapConfig(address)

            // 3) Build initial UI state
            val map = linkedMapOf<GestureType, GestureItemState>()

            // Only these five types get entries, so later updates for head gestures (indexes 4 and
            // 5) find no item in the map and change nothing.
            listOf(
                GestureType.SingleTapGesture.INSTANCE,
                GestureType.DoubleTapGesture.INSTANCE,
                GestureType.TripleTapGesture.INSTANCE,
                GestureType.LongTapGesture.INSTANCE,
                GestureType.BothLongTapGesture.INSTANCE
            ).forEach { type ->

                // Read the stored tap value from tapConfig
                val tapVal = if (side == GestureSide.LEFT) {
                    tapConfig?.leftValue(type.index)
                } else if (side == GestureSide.RIGHT) {
                    tapConfig?.rightValue(type.index)
                } else {
                    val configMode = gestureRepository.getConfigBlock(address)?.configMode
                    if (configMode == 0) {
                        tapConfig?.leftValue(type.index)
                    } else {
                        tapConfig?.rightValue(type.index)
                    }
                }

                // Read stored local user override
                val local = localSettings?.firstOrNull { it.index == type.index }
                // For both buds the left override wins unless it is -1; with no stored entry the
                // value is null.
                val localValue = when (side) {
                    GestureSide.LEFT -> local?.left
                    GestureSide.RIGHT -> local?.right
                    else -> if (local?.left == -1) local.right else local?.left
                }

                // Only a stored value of 0 disables the gesture; then the local override is shown
                val enabled = tapVal != 0

                // A missing tap config gives a null tapVal, which counts as enabled and therefore
                // shows Off. Example: left device value 3 shows Next, enabled; device value 0 with
                // a local left of 4 shows VoiceAssistant, disabled.
                val effectiveValue = (if (enabled) tapVal else localValue) ?: 0

                val defaultTapValue = gestureRepository.getDefaultTapValue()
                val gestureOption = toGestureOption(effectiveValue, defaultTapValue)
                // Option15 has no label resource and uses its value instead
                val labelRes = gestureOption.labelRes ?: (gestureOption as? GestureOption.SolreMex)?.titleResId

                map[type] = GestureItemState(type, gestureOption, enabled, labelRes)
            }

            // Replaces the whole map; callers that patch items later start from this emission.
            _gestureStates.tryEmit(map)

        } catch (e: Exception) {
            // On failure no map is emitted, so gestureStatesFlow keeps whatever it replayed
            // before.
            Log.e(logTag, "init: Error initializing ViewModel", e)
        }
    }


    /**
     * Copies one written value into the stored device row and saves it. Only tags 0 and 1 with tap
     * indexes 0 to 3 change a field; any other combination still saves the row unchanged. Nothing
     * happens when macAddress is null or the DAO finds no device. Callers run it on the IO
     * dispatcher.
     */
    private suspend fun updateBudsMetricEntity(config: GestureConfig) {
        macAddress?.let { macAddress ->
            mBudsStats.budsDatabaseManager.budsRepository.budsDao.getDevice(macAddress)?.apply {
                val box = this
                when (config.tagBud) {
                    0 -> { // Left ear
                        when (config.indexTap) {
                            0 -> leftSingleTapAction = config.value
                            1 -> leftDoubleTapAction = config.value
                            2 -> leftTripleTapAction = config.value
                            3 -> leftLongTapAction = config.value
                        }
                    }

                    1 -> { // Right ear
                        when (config.indexTap) {
                            0 -> rightSingleTapAction = config.value
                            1 -> rightDoubleTapAction = config.value
                            2 -> rightTripleTapAction = config.value
                            3 -> rightLongTapAction = config.value
                        }
                    }
                }
                Log.d(BudsStats.TAG, "updateBudsMetricEntity: $box")
                mBudsStats.budsDatabaseManager.saveEntity(box)
            }
        }
    }

    /**
     * Builds a fresh DeviceEventListener for the config index, then copies only its eleven display
     * flags onto the current state. Selection and noise-control flags are kept, while any of the
     * eleven flags a branch does not set fall back to the DeviceEventListener defaults.
     */
    fun updateUiStateForTap(
        configIndex: Int?, modelId: String, isSpatialTrackingOn: Boolean, isNoiseAwareOn: Boolean,
        isInSeOn: Boolean,
        shouldShowNoiseControl: Boolean,
        shouldShowAiGesture: Boolean
    ) {
        Log.d(logTag, "updateUiStateForTap: configIndex=$configIndex, modelId=$modelId")

        val newState = when (configIndex) {

            // Indexes 0 and 2 show the same controls; index 1 adds the tap setting when the
            // model's feature config is enabled.
            0, 2 -> {
                DeviceEventListener(
                    shouldShowSilderSetting = true,
                    shouldShowLockIcon = true,
                    shouldShowPriceListIcon = true,
                    shouldEnableTapToggle = true,
                    shouldEnableTapArrow = true
                )
            }

            1 -> {
                val isTapSettingSupported = budsFeatureManager.featuresConfigManager.getFeatureConfig(
                    modelId
                )?.isEnabled == true
                DeviceEventListener(
                    shouldShowSilderSetting = true,
                    shouldShowLockIcon = true,
                    shouldShowPriceListIcon = true,
                    shouldEnableTapToggle = true,
                    shouldEnableTapArrow = true,
                    shouldShowTapSetting = isTapSettingSupported,
                )
            }

            // Clear voice requires AI support, spatial tracking and at least one of noise aware or
            // InSe; modelId is used both as the feature key and to look up the BudModel by
            // address, and a missing model hides the menu bar.
            3 -> {
                val isAiSupported =
                    budsFeatureManager.isFeatureEnabled(modelId, BudsFeature.AI, null)
                val isClearVoiceConnected: Boolean =
                    isAiSupported && isSpatialTrackingOn && (isNoiseAwareOn || isInSeOn)
                val budModel =
                    BudModel.budModels.firstOrNull { it.address == modelId }

                val isTws = budModel?.connectionType == ConnectionType.TWS

                val isTapSettingSupported = budsFeatureManager.featuresConfigManager.getFeatureConfig(modelId)?.isEnabled == true
                DeviceEventListener(
                    shouldShowMenuBar = isTws,
                    isClearVoiceConnected = isClearVoiceConnected,
                    shouldShowTapSubTitle = true,
                    shouldShowTapSetting = isTapSettingSupported,
                )
            }

            // Only the AI gesture and long-tap noise-control flags come from the arguments; the
            // other nine are reset to defaults.
            6 -> {
                DeviceEventListener(
                    shouldShowAiGesture = shouldShowAiGesture,
                    shouldShowLongTapNoiseControl = shouldShowNoiseControl
                )
            }

            else -> {
                DeviceEventListener()
            }
        }

        _uiState.value = _uiState.value.copy(
            shouldShowSilderSetting = newState.shouldShowSilderSetting,
            shouldShowLockIcon = newState.shouldShowLockIcon,
            shouldShowPriceListIcon = newState.shouldShowPriceListIcon,
            shouldEnableTapToggle = newState.shouldEnableTapToggle,
            shouldEnableTapArrow = newState.shouldEnableTapArrow,
            shouldShowMenuBar = newState.shouldShowMenuBar,
            isClearVoiceConnected = newState.isClearVoiceConnected,
            shouldShowTapSubTitle = newState.shouldShowTapSubTitle,
            shouldShowTapSetting = newState.shouldShowTapSetting,
            shouldShowAiGesture = newState.shouldShowAiGesture,
            shouldShowLongTapNoiseControl = newState.shouldShowLongTapNoiseControl
        )
    }

    /**
     * Turning on restores the side's last local override and writes it; turning off saves the
     * device's current value as the override and writes 0. Example: left single tap with device
     * value 3 is turned off, stored as (0, 3, right) and written as 0; turning it back on with tag
     * 0 returns 3 from deleteLocalToggleSetting and writes 3.
     */
    fun onGestureToggle(
        type: GestureType,
        isChecked: Boolean,
        leftOn: Boolean = false,
        rightOn: Boolean = false,
        tagBud: Int? = null,
    ) {
        Log.d(logTag, "onGestureToggle: type=$type, isChecked=$isChecked")
        // Validate tagBud
        val tag = tagBud ?: this@GestureControlsViewModel.tagBud.value ?: return
        val toggleIndex = type.index

        if (isChecked) {
            // Turning this gesture ON
            val settings = deleteLocalToggleSetting(toggleIndex, tag, macAddress)
            Log.d(logTag, "onGestureToggle: $settings")

            // For both buds with no usable previous value (-1, 0 or null) the default is 17 when
            // only the right bud is on, otherwise 18. Example: leftOn=false, rightOn=true writes
            // 17; both on writes 18.
            if (tag == 2) {
                if (settings == -1 || settings == 0 || settings == null) {
                    // No previous value: pick the default depending on which buds are on
                    if (rightOn && !leftOn) {
                        updateGestureToggleState(
                            tagBud = tag,
                            indexTap = toggleIndex,
                            value = 17
                        )
                    } else {
                        updateGestureToggleState(
                            tagBud = tag,
                            indexTap = toggleIndex,
                            value = 18
                        )
                    }
                } else {
                    updateGestureToggleState(tag, toggleIndex, settings)

                }

            } else {
                // For a single side a null previous value reaches updateGestureToggleState, which
                // returns without writing.
                updateGestureToggleState(tag, toggleIndex, settings)
            }
        } else {
            // Turning this gesture OFF
            Log.d(logTag, "updateLocalToggleSetting: tagBud=$tag, toggleIndex=$toggleIndex")
            // Without a device the local override is not saved, but the 0 below is still passed
            // on, where it also stops at the null address.
            macAddress?.let { mac ->
                tapConfig = gestureRepository.getTapConfig(mac)
                val side = GestureSide.fromInt(tag)

                // Load or create local-only settings for this ear/toggle
                val currentSettings = gestureRepository.getGestureSettings(mac)?.toMutableList()
                val currentSetting = currentSettings?.firstOrNull { it.index == toggleIndex }

                val newSetting = GestureSetting(toggleIndex, -1, -1)

                if (side == GestureSide.LEFT) {
                    // Left-only, keep right side if it exists
                    tapConfig?.leftValue(toggleIndex)?.let { newSetting.left = it }
                    // With no stored entry the other side stays -1.
                    currentSetting?.let { newSetting.right = it.right }

                } else if (side == GestureSide.RIGHT) {
                    // Right-only, keep left side if it exists
                    tapConfig?.rightValue(toggleIndex)?.let { newSetting.right = it }
                    currentSetting?.let { newSetting.left = it.left }

                } else {
                    // Stereo case: take value from current gesture mode
                    val configMode = gestureRepository.getConfigBlock(mac)?.configMode
                    val defaultValue = if (configMode == 0) {
                        tapConfig?.leftValue(toggleIndex)
                    } else {
                        tapConfig?.rightValue(toggleIndex)
                    }
                    // When the device has no value for this mode, both sides stay -1.
                    defaultValue?.let {
                        newSetting.left = it
                        newSetting.right = it
                    }
                }

                // Save back to repository (only if left/right/both)
                if (side == GestureSide.LEFT || side == GestureSide.RIGHT || side == GestureSide.BOTH) {
                    currentSettings?.let {
                        currentSetting?.let { old -> it.remove(old) }
                        it.add(newSetting)
                        gestureRepository.saveGestureSettings(mac, it.toList())
                    }
                }
            }


            updateGestureToggleState(tag, toggleIndex, 0)
        }
    }


    /**
     * Options 7, 8 and 9 flip spatial tracking, noise aware and InSe respectively; any other value
     * is ignored.
     */
    fun onNoiseControlOptionClicked(checkValue: Int) {
        Log.d(logTag, "onNoiseControlOptionClicked: option=$checkValue")
        val value = _uiState.value
        val enable = when (checkValue) {
            7 -> !value.isSpatialTrackingOn
            8 -> !value.isNoiseAwareOn
            9 -> !value.isInSeOn
            else -> return
        }
        val count = listOf(value.isSpatialTrackingOn, value.isNoiseAwareOn, value.isInSeOn).count { it }

        // Clicking the only flag that is on is refused, so at least one flag always stays on after
        // this method.
        if (count == 1 && !enable) {
            return
        }

        val newSpatialState = when (checkValue) {
            7 -> enable
            else -> value.isSpatialTrackingOn
        }
        val newNoiseAwareState = when (checkValue) {
            8 -> enable
            else -> value.isNoiseAwareOn
        }
        val newInSeState = when (checkValue) {
            9 -> enable
            else -> value.isInSeOn
        }

        // All three on gives 10, spatial with noise aware gives 9, spatial with InSe gives 7,
        // noise aware with InSe gives 8, and a single flag keeps the previous index. Example: from
        // 7 (spatial and InSe), clicking 8 turns all three on and gives 10.
        val newSelectedIndex = if (newSpatialState && newNoiseAwareState && newInSeState)  10
        else if (newSpatialState && newNoiseAwareState) 9 else if (newSpatialState && newInSeState) 7 else if (newNoiseAwareState && newInSeState) 8
        else value.selectedMenu
        // Keep the selected menu in sync with the new combination
        if (selectedMenu.value != newSelectedIndex) {
            // postValue runs later, and the init-block collector then recomputes the flags from
            // this index.
            selectedMenu.postValue(newSelectedIndex)
        }
        val count2 =
            listOf(newSpatialState, newNoiseAwareState, newInSeState).count { it }
        val isEnable2 = if (count2 == 2) {
            true
        } else {
            false
        }
        _uiState.value = value.copy(
            selectedMenu = newSelectedIndex,
            isSpatialTrackingOn = newSpatialState,
            isNoiseAwareOn = newNoiseAwareState,
            isInSeOn = newInSeState,
            isInSpatialTrackingAvailable = !newSpatialState || isEnable2,
            isInNoiseAwareAvailable = !newNoiseAwareState || isEnable2,
            isInSeAvailable = !newInSeState || isEnable2
        )
    }


    /**
     * Returns the stored list when it has entries; otherwise saves and returns five entries with
     * both sides -1 for indexes 0, 1, 2, 3 and 6, the indexes gestureTypeFor maps to the five
     * types init shows.
     */
    private fun ensureLocalSettingsInitialized(deviceId: String): List<GestureSetting> {
        val existing = gestureRepository.getGestureSettings(deviceId)
        if (!existing.isNullOrEmpty()) return existing

        Log.d(logTag, "ensureLocalSettingsInitialized: Initializing default settings for $deviceId")
        val defaults = listOf(0, 1, 2, 3, 6).map { typeIndex ->
            GestureSetting(
                index = typeIndex,
                left = -1,
                right = -1
            )
        }
        gestureRepository.saveGestureSettings(deviceId, defaults)
        return defaults
    }

    /**
     * Handles clicks on gesture items by opening the settings dialog for the given type.
     */
    fun onGestureClicked(type: GestureType, shouldShowPriceListIcon: Boolean, shouldShowSilderSetting: Boolean) {
        Log.d(logTag, "onGestureClicked: type=$type")
        // No event is sent before tagBud has a value, which init posts asynchronously.
        val mode = tagBud.value ?: return
        if (type == GestureType.BothLongTapGesture.INSTANCE) {
            // The both-buds long tap opens only when both the price-list icon and slider flags are
            // true.
            val i = listOf(shouldShowPriceListIcon, shouldShowSilderSetting).count { it }
            if (i <= 1) return
        }
        // Remember the selection and open the settings dialog
        tagBud.postValue(mode)
        // tagBud and toggleIndex are posted and apply on a later main-thread pass, while
        // setDialogValue sets selectedMenu right away.
        toggleIndex.postValue(type.index)
        setDialogValue(mode, type.index)
        viewModelScope.launch {
            _gestureClicks.send(
                UiEvent.OpenGestureSettingsDialog(type)
            )
        }
    }


    /**
     * Picks the value the dialog starts on. For one side a local override other than -1 wins,
     * including 0; otherwise the device value for that side is used. For both buds the left
     * override (or right if left is -1) wins unless it is -1, 0 or null; otherwise the device
     * value for the configMode side is used. Example: both buds with a local entry (2, -1, 11)
     * gives 11, VolumeUp.
     */
    fun setDialogValue(tagBud: Int, index: Int) {
        Log.d(logTag, "setDialogValue: tagBud=$tagBud, index=$index")
        try {
            val current = macAddress ?: return
            val settings = gestureRepository.getGestureSettings(current)
            localSettings = settings

            // 1. Check if user has a local override
            val localSetting = settings?.firstOrNull { it.index == index }
            val side = GestureSide.fromInt(tagBud)

            val effectiveValue = if (side == GestureSide.LEFT) {
                // For left side, use the repo value unless a local value is set
                if (localSetting != null && localSetting.left != -1) {
                    localSetting.left
                } else {
                    gestureRepository.getTapConfig(current)?.leftValues?.get(index)
                }
            } else if (side == GestureSide.RIGHT) {
                // For right side, use the repo value unless a local value is set
                if (localSetting != null && localSetting.right != -1) {
                    localSetting.right
                } else {
                    gestureRepository.getTapConfig(current)?.rightValues?.get(index)
                }
            } else {
                val localValue = when {
                    localSetting == null -> null
                    localSetting.left == -1 -> localSetting.right
                    else -> localSetting.left
                }
                if (localValue != null && localValue != -1 && localValue != 0) {
                    localValue
                } else {
                    val configMode = gestureRepository.getConfigBlock(current)?.configMode
                    if (configMode == 0) {
                        gestureRepository.getTapConfig(current)?.leftValues?.get(index)
                    } else {
                        gestureRepository.getTapConfig(current)?.rightValues?.get(index)
                    }
                }
            }

            try {
                dialogValue.postValue(effectiveValue)
                // setValue must run on the main thread and triggers the init-block collector at
                // once; a failure is only logged.
                selectedMenu.value = effectiveValue
            } catch (e: Exception) {
                Log.e(logTag, "setDialogValue: Error", e)
            }

        } catch (e: Exception) {
            Log.e(logTag, "setDialogValue: Error", e)
            return
        }
    }

    /**
     * Shows the selected menu value on the item of the open dialog and marks it enabled without
     * writing anything to the repository; a null selection shows Off. It returns when toggleIndex
     * is null, the index has no type or the last map has no item for it.
     */
    fun updateToggleUI() {
        Log.d(logTag, "updateToggleUI")
        val toggleIndex = toggleIndex.value ?: return
        val menuValue = selectedMenu.value

        // Copying gives a new map instance to emit instead of changing the one already replayed.
        val currentMap: MutableMap<GestureType, GestureItemState> = (_gestureStates.replayCache.lastOrNull()?.toMutableMap() ?: mutableMapOf())

        val type = gestureTypeFor(toggleIndex) ?: return

        val current = currentMap[type] ?: return

        val option = toGestureOption(menuValue ?: 0, gestureRepository.getDefaultTapValue())
        // Option15 has no label resource and uses its value instead
        val labelRes = option.labelRes ?: (option as? GestureOption.SolreMex)?.titleResId

        val updated = current.copy(
            option = option,
            isEnabled = true, // Turn toggle ON
            labelRes = labelRes
        )

        currentMap[type] = updated
        _gestureStates.tryEmit(currentMap)
    }



    /**
     * Writes one gesture value for a side, records it in the stats database, then patches the item
     * in the last emitted map. Null indexTap, value or macAddress return first; a null tagBud
     * throws inside the try and is only logged.
     */
    fun updateGestureToggleState(
        tagBud: Int?,
        indexTap: Int?,
        value: Int?
    ) {
        Log.d(logTag, "updateGestureToggleState: tagBud=$tagBud, indexTap=$indexTap, value=$value")

        if (indexTap == null || value == null) return
        val current = macAddress ?: return
        try {
            val safeTagBud = tagBud!!
            val side = GestureSide.fromInt(safeTagBud)

            if (side == GestureSide.BOTH) {
                // When neither tapValue nor the config block gives a side, nothing is written or
                // recorded, but the UI map below is still updated.
                val resolvedTagBud = tapValue.value
                    ?: gestureRepository.getConfigBlock(current)?.configMode

                if (resolvedTagBud != null) {
                    gestureRepository.updateGestureSetting(
                        current,
                        GestureSide.fromInt(resolvedTagBud),
                        indexTap,
                        value
                    )
                    viewModelScope.launch(Dispatchers.IO) {
                        updateBudsMetricEntity(
                            GestureConfig(
                                tagBud = resolvedTagBud,
                                indexTap = indexTap,
                                value = value
                            )
                        )
                        // For the both-buds long tap the live-translation flag is stored as 1 only
                        // for value 18, for example 0 for value 17.
                        if (indexTap == 6) {
                            val isTwsOn = if (value == 18) 1 else 0
                            mBudsDatabaseManager.budsRepository.budsDao.updateLiveTranslation(current, isTwsOn)
                        }
                    }
                }
            } else {
                gestureRepository.updateGestureSetting(current, side, indexTap, value)
                viewModelScope.launch(Dispatchers.IO) {
                    updateBudsMetricEntity(
                        GestureConfig(
                            tagBud = safeTagBud,
                            indexTap = indexTap,
                            value = value
                        )
                    )
                }
            }

            // Update the UI state for the changed gesture
            val currentMap: MutableMap<GestureType, GestureItemState> = (_gestureStates.replayCache.lastOrNull()?.toMutableMap() ?: mutableMapOf())

            val type = gestureTypeFor(indexTap) ?: return

            val current2 = currentMap[type] ?: return

            // Writing 0 keeps the previously shown option and only turns the toggle off.
            if (value != 0) {
                val defaultTapValue = gestureRepository.getDefaultTapValue()
                val gestureOption = toGestureOption(value, defaultTapValue)
                // Option15 has no label resource and uses its value instead
                val labelRes = gestureOption.labelRes ?: (gestureOption as? GestureOption.SolreMex)?.titleResId

                val updated = current2.copy(
                    option = gestureOption,
                    isEnabled = true,
                    labelRes = labelRes,
                )
                currentMap[type] = updated
            } else {
                // No option to show, just update the toggle
                currentMap[type] = current2.copy(isEnabled = false)
            }

            _gestureStates.tryEmit(currentMap)

        } catch (e: Exception) {
            Log.e(logTag, "updateGestureToggleState: Error", e)
            e.printStackTrace()
        }
    }







    // --- Helpers ---
    private fun gestureTypeFor(indexTap: Int?): GestureType? =
        when (indexTap) {
            // Indexes 0 to 6 map to the seven gesture types; any other index gives null, which
            // makes callers return without changes.
            0 -> GestureType.SingleTapGesture.INSTANCE
            1 -> GestureType.DoubleTapGesture.INSTANCE
            2 -> GestureType.TripleTapGesture.INSTANCE
            3 -> GestureType.LongTapGesture.INSTANCE
            4 -> GestureType.HeadUpAndDownGesture.INSTANCE
            5 -> GestureType.HeadSideToSideGesture.INSTANCE
            6 -> GestureType.BothLongTapGesture.INSTANCE
            else -> null
        }

    /**
     * Values 5 and 6 both map to None; 13, 14, 16 and anything outside 0 to 18 fall back to Off.
     * Value 15 builds a new SolreMex carrying defaultTapValue on each call, so callers read its
     * titleResId.
     */
    private fun toGestureOption(value: Int, defaultTapValue: Int): GestureOption = when (value) {
        0 -> GestureOption.Off.INSTANCE
        1 -> GestureOption.PlayPause.INSTANCE
        2 -> GestureOption.Previous.INSTANCE
        3 -> GestureOption.Next.INSTANCE
        4 -> GestureOption.VoiceAssistant.INSTANCE
        5 -> GestureOption.None.INSTANCE
        6 -> GestureOption.None.INSTANCE
        7 -> GestureOption.AncOnOff.INSTANCE
        8 -> GestureOption.TransOff.INSTANCE
        9 -> GestureOption.AncTrans.INSTANCE
        10 -> GestureOption.AllNoise.INSTANCE
        11 -> GestureOption.VolumeUp.INSTANCE
        12 -> GestureOption.VolumeDown.INSTANCE
        15 -> GestureOption.SolreMex(defaultTapValue)
        17 -> GestureOption.CylaZo.INSTANCE
        18 -> GestureOption.LiveTranslation.INSTANCE
        else -> GestureOption.Off.INSTANCE // Default fallback
    }

    // The names the gesture dialogs and their actions use.
    @JvmField val tag: String = logTag

    /**
     * clearToggle and clearToggleState both only reset toggleIndex and selectedMenu.
     */
    fun clearToggle() = clearDialogState()

    fun clearToggleState() = clearDialogState()

    /**
     * The two overloads differ by the third parameter type: Int? goes to updateGestureToggleState,
     * while String? goes to deleteLocalToggleSetting with the gesture index first and the side
     * second.
     */
    fun updateGesture(tagBud: Int?, indexTap: Int?, value: Int?) = updateGestureToggleState(tagBud, indexTap, value)

    fun updateGesture(toggleIndex: Int?, tagBud: Int?, macAddress: String?) =
        deleteLocalToggleSetting(toggleIndex, tagBud, macAddress)
}
