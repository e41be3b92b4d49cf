/*
 * Gives the detail screen its names for the detail view model's LiveData, flows and fields, the
 * preferences manager's stored state, and a few layout bindings. Nearly every member forwards to
 * one existing member, so several names here are the same LiveData object, and an observer of any
 * of them sees the same values. The only logic of its own is in writeActivationState, which
 * rewrites the whole stored activation map, and in the two ear-canal setters, which each write a
 * single Boolean key.
 */
package com.motorola.motobuds.ui.fragment

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.firmware.FirmwareDevice
import com.google.gson.Gson
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.database.HardwareDetails
import com.motorola.motobuds.firmware.FirmwareUpgradeData
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import kotlinx.coroutines.flow.SharedFlow

// The names the detail screen (BudsDetailFragment and its handlers in this package) reads the
// detail view model's and the preferences' state under.

/** The earbuds this screen shows. */
val BudsDetailedInfoViewModel.device get() = bluetoothDevice
/** Whether the data link to the earbuds is up. */
val BudsDetailedInfoViewModel.isConnected: LiveData<Boolean> get() = mIsSppConnected
/**
 * Reads the view model's loadingState under the name the screen observes for its fetch.
 */
val BudsDetailedInfoViewModel.fetchStatus: LiveData<Boolean> get() = loadingState
val BudsDetailedInfoViewModel.isCrystalTalkVisible: LiveData<Boolean> get() = mIsCrystalTalkSupported
val BudsDetailedInfoViewModel.firmwareVersion: LiveData<String> get() = mBudsFwVersionLiveData
/**
 * caseBattery and batteryLevel both return mBatteryLiveData, so observers of either name receive
 * the same values.
 */
val BudsDetailedInfoViewModel.caseBattery: LiveData<Int> get() = mBatteryLiveData
val BudsDetailedInfoViewModel.batteryLevel: LiveData<Int> get() = mBatteryLiveData
val BudsDetailedInfoViewModel.deviceDetails: LiveData<String> get() = mDeviceNameLiveData
/**
 * Returns the same LiveData as isConnected, so both names change together.
 */
val BudsDetailedInfoViewModel.isAudioConnected: LiveData<Boolean> get() = mIsSppConnected
val BudsDetailedInfoViewModel.ancMode: LiveData<BudsDetailedInfoViewModel.AncState> get() = mAncStateLiveData
/**
 * dualConnectionEnabled, dualConnectionDevices and dualConnectionState are three names for
 * mIsDualConnectionOn, so one change reaches observers of all three.
 */
val BudsDetailedInfoViewModel.dualConnectionEnabled: LiveData<Boolean> get() = mIsDualConnectionOn
val BudsDetailedInfoViewModel.dualConnectionDevices: LiveData<Boolean> get() = mIsDualConnectionOn
val BudsDetailedInfoViewModel.dualConnectionState: LiveData<Boolean> get() = mIsDualConnectionOn
/**
 * caseRecordingState and isCaseRecordingEnabled both return mIsCaseRecordingOn.
 */
val BudsDetailedInfoViewModel.caseRecordingState: LiveData<Boolean> get() = mIsCaseRecordingOn
val BudsDetailedInfoViewModel.isCaseRecordingEnabled: LiveData<Boolean> get() = mIsCaseRecordingOn
/** Whether the ear-canal test runs. */
val BudsDetailedInfoViewModel.earCanalTestProgress: LiveData<Boolean> get() = mIsChirpTestInProgressLiveData
/**
 * This is a SharedFlow rather than a LiveData, so it is collected, not observed, and needs a
 * coroutine on the screen's side.
 */
val BudsDetailedInfoViewModel.permissionState: SharedFlow<Boolean> get() = iotPermissionEvents
/**
 * The value is nullable, and callers must check it before reading hardware fields.
 */
val BudsDetailedInfoViewModel.hardwareDetails: HardwareDetails? get() = mHardwareDetails
/**
 * The model and the colour are ObservableFields, read through the value extension below, which
 * yields null while nothing has been set.
 */
val BudsDetailedInfoViewModel.modelProperty: ObservableField<String> get() = mOriginatingDeviceListForScanBuds
val BudsDetailedInfoViewModel.colorProperty: ObservableField<String> get() = mTargetDeviceListForScanBuds
/** The channel the earbuds were sold for: their SKU region. */
val BudsDetailedInfoViewModel.channelId: Int get() = mSkuRegion
/**
 * The value is nullable, and it is read on each access rather than observed.
 */
val BudsDetailedInfoViewModel.firmwareDevice: FirmwareDevice? get() = mFirmwareDevice
/**
 * Writing through this property replaces the view model's stored upgrade data, so every other
 * reader of mFirmwareUpgradeData sees the new value.
 */
var BudsDetailedInfoViewModel.firmwareUpgradeData: FirmwareUpgradeData?
    get() = mFirmwareUpgradeData
    set(value) { mFirmwareUpgradeData = value }
/**
 * This is a plain Boolean read at the moment of access, so the screen has to read it again to see
 * a change.
 */
val BudsDetailedInfoViewModel.isFirmwareUpgrading: Boolean get() = isUpgrading

/**
 * These four are thin forwarders to existing view model methods. sendEarCanalTestRequest and
 * setTestState make the same setEarCanalTestState call with the same state.
 */
fun BudsDetailedInfoViewModel.loadDeviceInfo() = fetchBudsValues()
fun BudsDetailedInfoViewModel.sendEarCanalTestRequest(state: Int) = setEarCanalTestState(state)
fun BudsDetailedInfoViewModel.setTestState(state: Int) = setEarCanalTestState(state)
fun BudsDetailedInfoViewModel.setCaseRecording(enabled: Boolean) = onCaseRecordingToggled(enabled)

/** The earbuds' mode as they report it (15: the case is recording), which picks the prompt's text. */
fun BudsDetailedInfoViewModel.getFitTestResult(): Int = getBudsMode()

/**
 * Lets an ObservableField be read like LiveData.value. ObservableField.get() returns null while no
 * value has been set.
 */
val <T> ObservableField<T>.value: T? get() = get()

/**
 * Exposes the manager's SharedPreferences, which the setters below write to directly.
 */
val MotoBudsPreferencesManager.preferences get() = sharedPreferences
/**
 * Returns the crystal talk toggle map, keyed by string.
 */
val MotoBudsPreferencesManager.switchStates: Map<String, Boolean> get() = crystalTalkToggleMap
/**
 * These three forward to the manager's own loaders, so each call reads from preferences again.
 */
fun MotoBudsPreferencesManager.syncPreferences() = loadMapFromPreferences()
fun MotoBudsPreferencesManager.loadNpsUserData() = loadNpsUserDataFromPreferences()
fun MotoBudsPreferencesManager.loadActivationUserData() = loadActivationUserDataFromPreferences()

/** Marks the activation of the earbuds at address as sent. */
fun MotoBudsPreferencesManager.writeActivationState(address: String) {
    // Copies the loaded map, because the loader's result is read-only as a Map.
    val map = loadActivationUserDataFromPreferences().toMutableMap()
    // The entry is added or overwritten, so marking the same address twice leaves a single true
    // entry. For example, {"A": false} with address "B" becomes {"A": false, "B": true}, and with
    // address "A" it becomes {"A": true}.
    map[address] = true
    // Serialises the whole map to JSON and stores it under activation_data_state_pref. apply()
    // writes in the background, so the call returns before the write is done.
    sharedPreferences.edit().putString("activation_data_state_pref", Gson().toJson(map)).apply()
}

/** The earbuds went through the tutorial: the set the tutorial adds them to when done. */
fun MotoBudsPreferencesManager.isTutorialCompleted(address: String) = isBudsMacAddress(address)
/**
 * Onboarding is tracked by membership in the manager's set of onboarded addresses.
 * setDeviceOnboarded adds the address to that set, and isDeviceOnboarded tests for it.
 */
fun MotoBudsPreferencesManager.isDeviceOnboarded(address: String) = isOobBudsMacAddress(address)
fun MotoBudsPreferencesManager.setDeviceOnboarded(address: String) = addOobBudsMacAddress(address)

/** Whether the ear-canal test is still to be offered, and whether one waits for its answer. */
fun MotoBudsPreferencesManager.setEarCanalTestReminder(remind: Boolean) =
    sharedPreferences.edit().putBoolean("ear_canal_test_reminder", remind).apply()
/**
 * Like the reminder flag, this writes one Boolean key with apply(), so a read straight after the
 * call may still see the earlier value only if it reads outside the same SharedPreferences
 * instance.
 */
fun MotoBudsPreferencesManager.setEarCanalTestPending(pending: Boolean) =
    sharedPreferences.edit().putBoolean("ear_canal_test_pending", pending).apply()

/** The case recording screen's card and switch. */
val app.databinding.SwitchCardBindingBase.caseRecordingToggle get() = switchView
/**
 * This is the same card view the binding names card.
 */
val app.databinding.SwitchCardBindingBase.caseRecordingCard get() = card

/** The detail screen's header: the earbuds' image and the right bud's icon; the sound and gesture rows. */
val app.databinding.CaseOpenLayoutBinding.earbudImage get() = budsImage
/**
 * secondImage is the header's secondFlagIcon view, and firstOption and secondOption are the two
 * rows of the toggle options binding.
 */
val app.databinding.CaseOpenLayoutBinding.secondImage get() = secondFlagIcon
val app.databinding.ToggleOptionsBinding.firstOption get() = optionOne
val app.databinding.ToggleOptionsBinding.secondOption get() = optionTwo
