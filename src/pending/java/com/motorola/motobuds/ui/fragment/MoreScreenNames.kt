package com.motorola.motobuds.ui.fragment

import app.databinding.PreferenceListBinding
import com.motorola.motobuds.layouts.CustomPreference
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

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
