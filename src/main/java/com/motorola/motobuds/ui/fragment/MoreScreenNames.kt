/*
 * Renames the views and view model state behind the More screen and the screens it opens: danger
 * detection, find my earbuds and the fit test. Most members forward to one existing member. The
 * find screen's button and status names keep their state in the views themselves. The find view
 * model's ring state is copied in only from outside updates. Stopping a fit test sends a config
 * write before it clears the running flag.
 */
package com.motorola.motobuds.ui.fragment

import android.bluetooth.BluetoothDevice
import android.widget.Button
import androidx.core.view.isVisible
import app.databinding.FragmentFindMyEarbudsBinding
import app.databinding.DetailedInfoImagesBinding
import com.google.android.material.button.MaterialButton
import com.motorola.motobuds.layouts.AutoScaleTextView
import app.databinding.PreferenceListBinding
import app.databinding.SwitchCardItemBindingBase
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.motorola.motobuds.layouts.CustomPreference
import com.motorola.motobuds.layouts.CustomSwitchPreference
import app.buds.dao.ScanBudsEntity
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.FindMyBudsViewModel
import command.ConfigItem
import command.FindMyDeviceCommand
import command.SettingCommand

// The More screen's rows under the names its fragment gives them: the ring row first, the firmware
// update row second, the fit test row third, and the in-ear detection switch.
val PreferenceListBinding.firstPreference: CustomPreference get() = firstPreferenceBase
val PreferenceListBinding.secondPreference: CustomPreference get() = secondPreferenceBase
val PreferenceListBinding.thirdPreference: CustomPreference get() = thirdPreferenceBase
/**
 * This is the binding's switchPreference3 view.
 */
val PreferenceListBinding.switchPreference: CustomSwitchPreference get() = switchPreference3

// The detail view model's state under the names the More screen reads: the connected model, the
// in-ear detection switch, whether a firmware update is offered (as the detail screen's firmware
// check found), and the fit test asked for from elsewhere (requested, and still to be started).
val BudsDetailedInfoViewModel.deviceInfo get() = connectedDevice
/**
 * This is the LiveData the in-ear switch observes.
 */
val BudsDetailedInfoViewModel.inEarDetection get() = mIsInEarDetectionOn
/**
 * The value is read when accessed, so it shows what the detail screen's last firmware check set.
 */
val BudsDetailedInfoViewModel.isFirmwareAvailable get() = updateAvailable
/**
 * Both vars write straight through to the view model's fields. fitTestRequested is stored in
 * mTestFlag and fitTestPending in mIsFitTestInProgress, so any other reader of those fields sees
 * the change.
 */
var BudsDetailedInfoViewModel.fitTestRequested: Boolean
    get() = mTestFlag
    set(value) { mTestFlag = value }
var BudsDetailedInfoViewModel.fitTestPending: Boolean
    get() = mIsFitTestInProgress
    set(value) { mIsFitTestInProgress = value }

// The danger detection screen's card and switch, and the earbuds' danger detection config it
// shows (its mode is the config's state, value 1).
val SwitchCardItemBindingBase.singleToggleContainer: MaterialCardView get() = card
val SwitchCardItemBindingBase.singleToggleSwitch: MaterialSwitch get() = switchView
val BudsDetailedInfoViewModel.detectionState get() = mDangerDetectionConfigLiveData
/**
 * This is the command's value1 field.
 */
val SettingCommand.mode: Int get() = value1

// The find screen's views (fragment_find_my_earbuds) under the names its fragment uses: the left
// bud's ring button, then the right bud's, each usable while its bud is connected; the status line
// shows while the case charges.
val FragmentFindMyEarbudsBinding.findButton: Button get() = firstButton
val FragmentFindMyEarbudsBinding.stopButton: Button get() = secondButton2
/**
 * No separate field backs this. The state is the button's enabled flag, so reading it returns what
 * the view shows, and setting false disables the left ring button.
 */
var FragmentFindMyEarbudsBinding.leftBudConnected: Boolean
    get() = firstButton.isEnabled
    set(value) { firstButton.isEnabled = value }
var FragmentFindMyEarbudsBinding.rightBudConnected: Boolean
    get() = secondButton2.isEnabled
    set(value) { secondButton2.isEnabled = value }
/**
 * Stored as the status line's visibility. Setting false makes it GONE, so it takes no space, and
 * true makes it VISIBLE.
 */
var FragmentFindMyEarbudsBinding.caseCharging: Boolean
    get() = textView.isVisible
    set(value) { textView.isVisible = value }

// The detail view model's state the find screen reads: the case charging, each bud's battery, the
// connected model, and whether each bud rings as the earbuds last told (find my device, config 7).
val BudsDetailedInfoViewModel.caseChargingLiveData get() = mIsCaseCharging
/**
 * budModel is another name for connectedDevice, the same member deviceInfo returns above.
 */
val BudsDetailedInfoViewModel.budModel get() = connectedDevice
/**
 * This is the entity's modelId.
 */
val ScanBudsEntity.modelType: String get() = modelId
val BudsDetailedInfoViewModel.leftFindStateLive get() = mIsExtraFeatureSupported
val BudsDetailedInfoViewModel.rightFindStateLive get() = mIsExtraFeatureOn

// The find view model's device, and the reset the find screen sends on leaving: the state of the
// left bud (value 0, left) and of the right bud (value 1, right).
var FindMyBudsViewModel.bluetoothDevice: BluetoothDevice?
    get() = device
    set(value) { device = value }
// A bud's ring state as the find screen observes it: from the earbuds (not from this view model
// itself), it becomes the view model's, so that the next tap toggles from what the bud does.
fun FindMyBudsViewModel.leftFindClicked(value: Any?, fromFindViewModel: Boolean) {
    // A call made from the find view model itself changes nothing, so its own updates do not loop
    // back. The cast passes null through, and a value that is not a Boolean throws
    // ClassCastException.
    if (!fromFindViewModel) leftFindState.value = value as Boolean?
}
fun FindMyBudsViewModel.rightFindClicked(value: Any?, fromFindViewModel: Boolean) {
    // The right bud gets the same rule as the left: only an update from outside is copied into
    // rightFindState.
    if (!fromFindViewModel) rightFindState.value = value as Boolean?
}
/**
 * Forwards to setValue with the same index and value.
 */
fun ConfigItem.addParam(index: Int, value: Int) = setValue(index, value)
/**
 * extra1 reads and writes the command's left field, and extra2 its right field.
 */
var FindMyDeviceCommand.extra1: Int
    get() = left
    set(value) { left = value }
var FindMyDeviceCommand.extra2: Int
    get() = right
    set(value) { right = value }

// The fit test screen's views (fragment_fit_test) under the names its fragment and result updater
// use: the start button, the button shown with a result (test again), the stop button, the title.
val DetailedInfoImagesBinding.rightButton: MaterialButton get() = mainButton
val DetailedInfoImagesBinding.primaryButton: MaterialButton get() = secondaryButton
val DetailedInfoImagesBinding.leftButton: MaterialButton get() = tertiaryButton
val DetailedInfoImagesBinding.titleText: AutoScaleTextView get() = infoText

// The fit test in the detail view model under the fit test screen's names: whether both buds are
// in the ear (a test needs it), whether a test runs, whether a result came and passed, and each
// bud's result (1 none yet, 2 good, 3 poor).
val BudsDetailedInfoViewModel.earCanalTestResult get() = mIsBothBudsInEar
/**
 * fitTestRunning and isFitTestRunning both return mIsChirpTestInProgressLiveData, the same
 * LiveData the detail screen reads as earCanalTestProgress.
 */
val BudsDetailedInfoViewModel.fitTestRunning get() = mIsChirpTestInProgressLiveData
val BudsDetailedInfoViewModel.isFitTestRunning get() = mIsChirpTestInProgressLiveData
/**
 * Stored in mIsPrimarySet, so setting it changes that field for every reader.
 */
var BudsDetailedInfoViewModel.fitTestCompleted: Boolean
    get() = mIsPrimarySet
    set(value) { mIsPrimarySet = value }
/**
 * This is a plain Boolean read when accessed, not observed.
 */
val BudsDetailedInfoViewModel.fitTestPassed: Boolean get() = mIsFitTestPassed
/**
 * earCanalTestState holds the left bud's result, and earCanalTestStateLive holds the right bud's.
 */
val BudsDetailedInfoViewModel.earCanalTestState get() = mLeftBudFitLiveData
val BudsDetailedInfoViewModel.earCanalTestStateLive get() = mRightBudFitLiveData

// The fit test screen's buttons: start a test, start one again once a result shows, and stop a
// running one (config 3 set to 0, as the view model does when a bud leaves the ear).
fun BudsDetailedInfoViewModel.runFitTestClicked() = startFitTest()
/**
 * Both buttons start the same test through one startFitTest call.
 */
fun BudsDetailedInfoViewModel.readFitTestClicked() = startFitTest()
fun BudsDetailedInfoViewModel.stopTestClicked() {
    // Sends config 3 with value 0 to the earbuds at the screen's device address.
    mTwsBudsManager.setConfig(3, 0, bluetoothDevice.address)
    // The running flag is cleared at once, without waiting for the earbuds to reply. Setting value
    // requires the main thread.
    mIsChirpTestInProgressLiveData.value = false
}
