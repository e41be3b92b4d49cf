package com.motorola.motobuds.ui.fragment

import app.databinding.PreferenceListBinding
import app.databinding.SwitchCardItemBindingBase
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.motorola.motobuds.layouts.CustomPreference
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import command.SettingCommand

// The More screen's rows under the names its fragment gives them: the ring row first, the firmware
// update row second, the fit test row third, and the in-ear detection switch.
val PreferenceListBinding.firstPreference: CustomPreference get() = firstPreferenceBase
val PreferenceListBinding.secondPreference: CustomPreference get() = secondPreferenceBase
val PreferenceListBinding.thirdPreference: CustomPreference get() = thirdPreferenceBase
val PreferenceListBinding.switchPreference: CustomSwitchPreference get() = switchPreference3

// The detail view model's state under the names the More screen reads: the connected model, the
// in-ear detection switch, whether a firmware update is offered, and the fit test asked for from
// elsewhere (requested, and still to be started).
val BudsDetailedInfoViewModel.deviceInfo get() = connectedDevice
val BudsDetailedInfoViewModel.inEarDetection get() = mIsInEarDetectionOn
var BudsDetailedInfoViewModel.isFirmwareAvailable: Boolean?
    get() = mIsFirmwareUpgradeStartedFromBudModel1
    set(value) { mIsFirmwareUpgradeStartedFromBudModel1 = value }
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
val SettingCommand.mode: Int get() = value1
