/*
 * Renames the firmware screens' binding views, the state of the two shared view models and a
 * stored progress value, and supplies the file picker contract those screens launch. The view and
 * state names only forward to existing members, so a firmware screen and the detail screen observe
 * the very same LiveData objects. The activity's title reaches the firmware screens as a Flow
 * built from its LiveData, and install progress comes back from shared preferences keyed by the
 * earbuds' address.
 */
package com.motorola.motobuds.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import app.buds.ui.BaseBudsFragment
import app.databinding.FirmwareUpdateBinding
import app.databinding.LayoutFirmwareAvailableBinding
import app.databinding.LayoutNoFirmwareBinding
import app.databinding.ProgressBindingBase
import app.firmware.FirmwareDevice
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import kotlinx.coroutines.flow.Flow

// The names the firmware screens (FirmwareUpdateFragment, OobOtaFragment, ForceOtaFragment) give
// the views of their layouts and the state of the view models they share.

// fragment_firmware_update: the done button is the one beside confirm; the circle turns while a
// check runs.
val FirmwareUpdateBinding.doneButton: MaterialButton get() = secondaryButton
/**
 * This is the binding's single circular indicator, shown only while a check runs.
 */
val FirmwareUpdateBinding.checkingUpdateProgress: CircularProgressIndicator get() = progressIndicator

// layout_no_firmware (up to date): the line under the version, filled from the view model.
val LayoutNoFirmwareBinding.fwUpdatedTime: AppCompatTextView get() = statusText

// layout_firmware_installing: the percentage, its bar, the version and size, the notes.
val ProgressBindingBase.percentText: AppCompatTextView get() = subtitleText
/**
 * The installing layout's linear bar, whose level the screen sets alongside percentText.
 */
val ProgressBindingBase.progressBar: LinearProgressIndicator get() = progressIndicator
/**
 * versionText and aboutText name the same valueText and statusText views that the available layout
 * uses below, but on the installing binding.
 */
val ProgressBindingBase.versionText: AppCompatTextView get() = valueText
val ProgressBindingBase.aboutText: AppCompatTextView get() = statusText

// layout_firmware_available: the version and size found, and its notes (the title is bound).
val LayoutFirmwareAvailableBinding.versionText: AppCompatTextView get() = valueText
/**
 * This is the statusText view, which holds the release notes.
 */
val LayoutFirmwareAvailableBinding.aboutText: AppCompatTextView get() = statusText

/** The activity's view model, shared by every buds screen. */
fun BaseBudsFragment.getBudsActivityViewModel(): BudsActivityViewModel = budsViewModel
/**
 * The cast reaches budsViewModel through the base class. If ForceOtaFragment is not a
 * BaseBudsFragment, the cast throws ClassCastException.
 */
val ForceOtaFragment.activityViewModel: BudsActivityViewModel get() = (this as BaseBudsFragment).budsViewModel
/**
 * This is whatever AppLog.tag() returns, computed again on each read.
 */
val FirmwareUpdateFragment.logTag: String get() = AppLog.tag()

// The activity's requests: a dialog to show, and its state (the screen's title) as a flow, which
// emits when the screen sets it and again at each change.
val BudsActivityViewModel.dialogLiveData: MutableLiveData<BudsActivityViewModel.DialogType> get() = alertDialogType
/**
 * Each collector of the flow adds its own observer to title, which is removed when that collection
 * ends.
 */
val BudsActivityViewModel.stateFlow: Flow<String> get() = titleLiveData.asFlow()

// The detail view model's state the firmware screens read: the link lost and up, whether the buds
// are in the case (an install needs them there), each battery, whether a newer firmware was found
// on the detail screen (the firmware screen then looks again at once), and the earbuds as the
// firmware manager knows them.
val BudsDetailedInfoViewModel.disconnectLiveData: LiveData<Boolean> get() = mIsSppDisconnected
/**
 * The link state has two separate LiveData, one for lost and one for up, so a screen that needs
 * both has to observe each.
 */
val BudsDetailedInfoViewModel.statusLiveData: LiveData<Boolean> get() = mIsSppConnected
val BudsDetailedInfoViewModel.interruptLiveData: LiveData<Boolean> get() = mIsBudPlacedInCase
val BudsDetailedInfoViewModel.leftBudBatteryLiveData: LiveData<Int> get() = mLeftBudBatteryLiveData
val BudsDetailedInfoViewModel.rightBudBatteryLiveData: LiveData<Int> get() = mRightBudBatteryLiveData
val BudsDetailedInfoViewModel.caseBatteryLiveData: LiveData<Int> get() = mBatteryLiveData
/**
 * The value is read once at access, so it reflects the detail screen's check as it stands at that
 * moment.
 */
val BudsDetailedInfoViewModel.pollingEnabled: Boolean get() = updateAvailable
/**
 * The value is nullable, because the firmware manager may not know the earbuds yet.
 */
val BudsDetailedInfoViewModel.cachedFirmwareDevice: FirmwareDevice? get() = mFirmwareDevice

/** The install's progress as last stored for the earbuds at [address] (setFirmwareUpdateProgress). */
fun MotoBudsPreferencesManager.getFirmwareUpdateProgress(address: String): Int =
    sharedPreferences.getInt("${address}_progress", 0)

/** The firmware file picker: the document the user picked, or null when the picker was left. */
class PickFirmwareFile : ActivityResultContract<Intent, Uri?>() {
    // Launches the caller's intent unchanged, so the caller builds the picker request itself.
    override fun createIntent(context: Context, input: Intent): Intent = input

    // Any result code other than RESULT_OK gives null, and so does an OK result that carries no
    // data Uri.
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
