/*
 * Gives the gesture screens and tutorials several names for the same few view model fields, so
 * different screens share one source. The device, the data-link flag, the tutorial answer LiveData
 * and the answer flow each appear under more than one name. Every alias returns the same object,
 * so a value set or cleared through one is what all the others see. ShownModel wraps the model id
 * as read at the moment the property is evaluated.
 */
package com.motorola.motobuds.viewmodel

// The names the gesture screens and the gesture tutorials read the detail view model under.

/** The device the screens show. */
val BudsDetailedInfoViewModel.device get() = bluetoothDevice

@JvmName("deviceOf")
fun BudsDetailedInfoViewModel.getDevice() = bluetoothDevice

/** Whether the data link to the earbuds is up. */
val BudsDetailedInfoViewModel.isConnected get() = mIsSppConnected

/**
 * A tutorial step's answer from the earbuds (onZendaDexResult): the gesture tried, or -1 when it
 * failed; the screens clear it on leaving.
 */
val BudsDetailedInfoViewModel.pendingAction get() = mCurrentPlayPauseTouchpadToastLiveData
/**
 * A second name for the same LiveData as pendingAction, so both see the same answer and the same
 * clearing.
 */
val BudsDetailedInfoViewModel.gestureResult get() = mCurrentPlayPauseTouchpadToastLiveData

/** The same answers as a flow, for the screens that collect them. */
val BudsDetailedInfoViewModel.demoModeGestureSharedFlow get() = zendaDexChannel

/** The earbuds' extra feature (config 7), the AI assistant on the long press, switched on. */
val BudsDetailedInfoViewModel.isFeatureEnabled get() = mIsExtraFeatureOn

/**
 * Returns bluetoothDevice, the same object as device; the JVM name budsInfoOf avoids clashing with
 * the getter of the budsInfo property below.
 */
@JvmName("budsInfoOf")
fun BudsDetailedInfoViewModel.getBudsInfo() = bluetoothDevice

/** Whether this phone offers the AI assistant the long press can start. */
fun BudsDetailedInfoViewModel.isSolreMexSupportedOnDevice() = mMotoBudsPreferencesManager.isSolreMexSupportedOnDevice()

/** Whether the IoT service granted the gestures it serves. */
val BudsDetailedInfoViewModel.iotPermissionStatus get() = iotPermissionEvents

/** The model the screen shows, by its id (the tutorial sheet compares it with BudModel codes). */
class ShownModel(val model: String?) {
    val modelName: String? get() = model
}

/**
 * Builds a new ShownModel on every read, holding modelId's value at that moment; it does not
 * follow later changes.
 */
val BudsDetailedInfoViewModel.modelState get() = ShownModel(modelId.get())

/** Both buds in the ear: the tutorial sheet's buttons are enabled. */
val BudsDetailedInfoViewModel.enabledLiveData get() = mIsBothBudsInEar

/** The earbuds' answers to the tap tutorial's steps, and whether the link is up (the tap tutorial's names). */
fun BudsDetailedInfoViewModel.getConnectionState() = zendaDexChannel
/**
 * dialogEvents is the link flag and pendingDialog the tutorial answer, under the tap tutorial's
 * names.
 */
val BudsDetailedInfoViewModel.dialogEvents get() = mIsSppConnected
val BudsDetailedInfoViewModel.pendingDialog get() = mCurrentPlayPauseTouchpadToastLiveData

/** The model the hold tutorial's pages are for. */
val BudsDetailedInfoViewModel.budsInfo get() = ShownModel(modelId.get())

/** The tutorial's state, as the hold tutorial's connection observer writes it. */
val GestureTutorialsViewModel.mutableState get() = state

/** Whether the gesture tutorial runs (false asks to leave it). */
val BudsDetailedInfoViewModel.isTutorialActive get() = tutorialActive

/** The gesture tutorial screen's names: a step taught to the earbuds, demo mode set, the end reached. */
fun GestureTutorialsViewModel.saveProgress(macAddress: String?, index: Int, feature: Int) = sendToggle(index, feature, macAddress)

/**
 * Like saveProgress, which moves the address from first to last for sendToggle, this wrapper only
 * forwards its arguments; it passes mode and then the address unchanged.
 */
fun GestureTutorialsViewModel.resetTutorial(mode: Int, macAddress: String?) = startStopDemoMode(mode, macAddress)

/**
 * The tutorial counts as finished once showStopButton says the stop button is shown.
 */
val GestureTutorialsViewModel.completed get() = showStopButton
