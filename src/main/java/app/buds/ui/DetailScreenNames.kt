/*
 * Maps the names that the detail screen's listeners and observers call onto members of
 * BudsDetailedInfoViewModel, TwsBudsManagerClient, DeviceStatus, MotoBudsPreferencesManager and
 * BudsDetailFragment. Each property hands back the member LiveData itself, so an observer sees the
 * view model's own updates. Each function makes one forwarding call. Several names reach one
 * member: setRecording and updateRecording make the same toggle call, and setDualConnection and
 * setResetState both go to updateDualConnection.
 */
package app.buds.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import di.TwsBudsManagerClient
import model.DeviceStatus

// The names the detail screen's listeners and observers in this package read the detail view
// model, the preferences and the fragment under.

val BudsDetailedInfoViewModel.caseRecordingEnabled: LiveData<Boolean> get() = mIsCaseRecordingOn
/**
 * Same LiveData object as caseRecordingEnabled, so the two names always read the same value.
 */
val BudsDetailedInfoViewModel.caseRecordingActive: LiveData<Boolean> get() = mIsCaseRecordingOn
/** The earbuds' mode as they report it (15: busy with the case's recording). */
val BudsDetailedInfoViewModel.budsState: Int get() = getBudsMode()
/** A bud lies in the case: the ear-canal test cannot run. */
val BudsDetailedInfoViewModel.isHouseInEar: LiveData<Boolean> get() = mIsBudPlacedInCase
val BudsDetailedInfoViewModel.isTwsConnected: LiveData<Boolean> get() = mIsSppConnected
/** Whether the assistant (the case's AI feature) is on. */
val BudsDetailedInfoViewModel.isSolreMexActive: MutableLiveData<Boolean> get() = mIsExtraFeatureOn
val BudsDetailedInfoViewModel.deviceInfo get() = connectedDevice
val BudsDetailedInfoViewModel.repository: TwsBudsManagerClient get() = mTwsBudsManager

fun BudsDetailedInfoViewModel.setDualConnection(enabled: Boolean) = updateDualConnection(enabled)
fun BudsDetailedInfoViewModel.setAdaptiveHearing(value: Int) = setAdaptiveMode(value)
fun BudsDetailedInfoViewModel.selectMode(mode: Int, type: Int) = sendAncIntent(mode, type)
fun BudsDetailedInfoViewModel.setRecording(enabled: Boolean) = onCaseRecordingToggled(enabled)
fun BudsDetailedInfoViewModel.updateRecording(recordingFlag: Boolean) = onCaseRecordingToggled(recordingFlag)

/**
 * The detail screen's two prompts between case recording and dual connection: true turns dual
 * connection on (case recording was just turned off), false leaves it off (case recording is
 * turned on next).
 */
fun BudsDetailedInfoViewModel.setResetState(dualConnection: Boolean) = updateDualConnection(dualConnection)

/** The noise-control mode's second value (1: adaptive). */
val BudsDetailedInfoViewModel.AncState.subMode: Int get() = type

/** The earbuds' gesture settings (left and right value of each gesture). */
fun TwsBudsManagerClient.findDeviceState(address: String): DeviceStatus? = getBudsConfig(address)
/**
 * firstValue reads the left bud's value and secondValue the right's for the gesture at index;
 * either may be null.
 */
fun DeviceStatus.firstValue(index: Int): Int? = leftValue(index)
fun DeviceStatus.secondValue(index: Int): Int? = rightValue(index)

/** Stores the Crystal Talk switch of the earbuds at address with the others'. */
fun MotoBudsPreferencesManager.updateCrystalTalkToggle(address: String, enabled: Boolean) {
    crystalTalkToggleMap[address] = enabled
    // The map is changed in memory first, then the whole map is written as one JSON string under
    // one key, so every address's switch is rewritten on each change; apply() stores it
    // asynchronously.
    sharedPreferences.edit().putString("crystal_talk_toggle_map", Gson().toJson(crystalTalkToggleMap)).apply()
}

/**
 * Reads false when the binding is null; otherwise it reflects batteryVisible, which need not match
 * the value last passed to setUIEnabled.
 */
var BudsDetailFragment.uiEnabled: Boolean
    get() = binding?.batteryVisible == true
    set(value) = setUIEnabled(value)

val BudsDetailedInfoViewModel.dualConnectionEnabled: LiveData<Boolean> get() = mIsDualConnectionOn

/** The case's assistant feature switched on or off (the gesture screens' reset). */
fun BudsDetailedInfoViewModel.setFeatureEnabled(enabled: Boolean) {
    // Assigns the view model's featureEnabled property directly.
    featureEnabled = enabled
}

/** The head-nod screen's reset: the gesture config sent to the earbuds and read back. */
fun TwsBudsManagerClient.applyGestureConfig(address: String, config: command.GestureConfig) = setEventListener(address, config)
/**
 * Same read as findDeviceState: the whole config comes back, not just the gestures.
 */
fun TwsBudsManagerClient.getGestureConfig(address: String): DeviceStatus? = getBudsConfig(address)
