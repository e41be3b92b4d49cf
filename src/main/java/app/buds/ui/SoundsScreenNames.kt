/*
 * Maps the names used by the sound screen and its listeners onto rows of SettingsBindingBase,
 * views of the confirm and pager dialog bindings, and members of BudsDetailedInfoViewModel.
 * Properties hand back the member itself, so observers attach to the view model's live values.
 * Functions make one forwarding call. Many names share a member: one LiveData serves enabledAlpha,
 * audioSharingState and hiResLiveData, another serves hiResVisibility, audioEffectState and
 * soundMode, and three functions all reach setHiResToggle.
 */
package app.buds.ui

import android.view.View
import app.databinding.ActionButtonsBinding
import app.databinding.LayoutPageSliderBinding
import app.databinding.SettingsBindingBase
import com.motorola.motobuds.layouts.CustomPreference
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

// The names the sound screen and its listeners give the rows of its binding and the detail view
// model's sound settings.

/** The loading overlay over the rows (the binding hides it once the settings are read). */
val SettingsBindingBase.progressCard: View get() = root
/**
 * Same view as progressCard, the binding's root, so its visibility covers every row.
 */
val SettingsBindingBase.firstSwitch: View get() = root
/**
 * Passes the flag straight to updateChecked.
 */
fun SettingsBindingBase.addId(finished: Boolean) = updateChecked(finished)

val SettingsBindingBase.slSpatialAudio: CustomPreference get() = thirdPreference
val SettingsBindingBase.hiResSwitch: CustomSwitchPreference get() = fourthSwitch
/**
 * The fifth switch, the one SoundsOptionObserver writes.
 */
val SettingsBindingBase.slLowLatency: CustomSwitchPreference get() = fifthSwitch
val SettingsBindingBase.volumeBoostSwitch: CustomSwitchPreference get() = sixthSwitch

/** The earbuds' model id. */
val BudsDetailedInfoViewModel.stateHolder get() = mOriginatingDeviceListForScanBuds
val BudsDetailedInfoViewModel.versionInfo get() = mBudsFwVersionLiveData
val BudsDetailedInfoViewModel.indiaSku get() = mBountifulLogMsg
val BudsDetailedInfoViewModel.spatialAudioEnabled get() = mIsSpatialAudioModeOn

val BudsDetailedInfoViewModel.toggleState get() = mIsAutoVolumeOn
val BudsDetailedInfoViewModel.checkState get() = mSuperBassToggleValueLiveData
val BudsDetailedInfoViewModel.optionState get() = mLowLatencyModeLiveData
val BudsDetailedInfoViewModel.preferenceState get() = mIsHiResToggleOnLiveData
val BudsDetailedInfoViewModel.hiResVisibility get() = mHiResSupportLiveData
val BudsDetailedInfoViewModel.volumeBoostInit get() = mVolumeBoostFlagLiveData
val BudsDetailedInfoViewModel.volumeBoostSelected get() = mVolumeBoostLiveData

/** Hi-res and low latency are not offered while the earbuds share audio. */
val BudsDetailedInfoViewModel.enabledAlpha get() = mIsAudioSharingActive
val BudsDetailedInfoViewModel.audioSharingState get() = mIsAudioSharingActive
val BudsDetailedInfoViewModel.hiResLiveData get() = mIsAudioSharingActive

/** The view model's own hi-res switch, under the import the sound screen names. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun BudsDetailedInfoViewModel.setHiResToggle(enabled: Boolean) = setHiResToggle(enabled)
fun BudsDetailedInfoViewModel.applyLowLatency(enabled: Boolean) = onLowLatencyToggled(enabled)
/**
 * Same call as applyLowLatency.
 */
fun BudsDetailedInfoViewModel.setLowLatency(enabled: Boolean) = onLowLatencyToggled(enabled)
/** The hi-res support the earbuds report (1: hi-res can be chosen). */
val BudsDetailedInfoViewModel.audioEffectState get() = mHiResSupportLiveData
val BudsDetailedInfoViewModel.soundMode get() = mHiResSupportLiveData
fun BudsDetailedInfoViewModel.setSoundEffectEnabled(enabled: Boolean) = setHiResToggle(enabled)
fun BudsDetailedInfoViewModel.applySwitchState(enabled: Boolean) = setHiResToggle(enabled)

var BudsDetailedInfoViewModel.hasPendingChange: Boolean
    get() = needsRefresh
    set(value) { needsRefresh = value }
/**
 * Shares needsRefresh with hasPendingChange: setting either changes both.
 */
var BudsDetailedInfoViewModel.switchOffConfirmed: Boolean
    get() = needsRefresh
    set(value) { needsRefresh = value }
/**
 * The flag the low-latency click listener sets through isLowLatencyRequested.
 */
var BudsDetailedInfoViewModel.lowLatencyConfirmed: Boolean
    get() = isLowLatencyRequested
    set(value) { isLowLatencyRequested = value }

/**
 * Passes this preference with the flag and alpha to the static setEnabledRecursive.
 */
fun CustomPreference.setEnabledAlpha(enabled: Boolean, alpha: Float) = CustomPreference.setEnabledRecursive(this, enabled, alpha)
fun CustomPreference.hide() {
    // GONE also frees the row's space in the layout, unlike INVISIBLE.
    visibility = View.GONE
}

// The confirm dialog's buttons and the hi-res / low latency pager dialog's views.
val ActionButtonsBinding.cancelButton get() = primaryButton
val ActionButtonsBinding.confirmButton get() = secondaryButton
val LayoutPageSliderBinding.closeButton get() = previousButton
val LayoutPageSliderBinding.viewPager get() = pager
val LayoutPageSliderBinding.ltrLayout get() = rootLayout
val LayoutPageSliderBinding.dotsIndicator get() = indicator
/**
 * The left-to-right layout's arrows are nextButton and playButton; the right-to-left ones below
 * use stopButton and skipButton.
 */
val LayoutPageSliderBinding.ibLeft get() = nextButton
val LayoutPageSliderBinding.ibRight get() = playButton
val LayoutPageSliderBinding.rtlLayout get() = contentLayout
val LayoutPageSliderBinding.rtlDotsIndicator get() = pageIndicator
val LayoutPageSliderBinding.ibRtlLeft get() = stopButton
val LayoutPageSliderBinding.ibRtlRight get() = skipButton
