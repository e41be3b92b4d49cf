/*
 * Holds the state the host activity draws around its screens and the requests the screens send it.
 * All of it is LiveData, written by the setters here and read by observers in the activity and
 * fragments. Many names are getters that return one and the same LiveData, so a write through any
 * alias reaches every observer of the others. Dialog requests go through RequestLiveData, which
 * passes on only values set after an observer registers. The other request fields are plain
 * LiveData, which replay their last value, so reset() puts them back to NONE.
 */
package com.motorola.motobuds.viewmodel

import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.buds.ui.SetupStep
import app.buds.ui.WelcomeState
import com.motorola.motobuds.data.BTDeviceDetails
import androidx.lifecycle.ViewModel
import androidx.navigation.NavOptions
import com.motorola.motobuds.R

/**
 * The hosting activity's chrome (title, toolbar, back and progress controls, colours) and the
 * requests its screens make of it (dialogs, confirmations, screen changes). Fragments reach it
 * through BaseBudsFragment.budsViewModel, activities observe it; the screens name the same state
 * in several ways, so those names are views of one LiveData.
 */
class BudsActivityViewModel : ViewModel() {

    /**
     * Everything a screen asks the activity to show or do. BaseBudsFragment shows ordinals 5 to 16
     * as alert dialogs; the first five are handled by their own observers.
     */
    enum class DialogType {
        /**
         * The resting value. alertDialogType starts at it, and reset() returns the request fields
         * to it.
         */
        NONE,
        REMOVE_DEVICE_PROGRESS,
        FIND_MY_BUDS,
        CASE_RECORDING_DISABLE,
        DUAL_CONNECTION_DISABLE,
        NOD_GESTURE_RESET,
        FIT_TEST_TRY_AGAIN,
        FIRMWARE_BUDS_OUT_OF_CASE,
        FIRMWARE_LOW_BATTERY,
        PHONE_FIRMWARE_UPDATE,
        XP8021_FIRMWARE_UPDATE,
        REMOVE_DEVICE_CONFIRMATION,
        RESET_EQUALIZER_CONFIRMATION,
        RESET_GESTURES_CONFIRMATION,
        FLUTE_GUITAR_TUTORIAL_TRY_AGAIN,
        OBOE_TUTORIAL_TRY_AGAIN
    }

    // The names callers give to groups of DialogType values.
    object ConfirmationType {
        /**
         * Each of these objects holds the same DialogType constants under another name. A value
         * set under one name equals the one read under another, and FIT_TEST_TRY_AGAIN appears in
         * both Screen and ActivityEvent as one value.
         */
        val REMOVE_DEVICE_CONFIRMATION = DialogType.REMOVE_DEVICE_CONFIRMATION
        val RESET_EQUALIZER_CONFIRMATION = DialogType.RESET_EQUALIZER_CONFIRMATION
        val RESET_GESTURES_CONFIRMATION = DialogType.RESET_GESTURES_CONFIRMATION
    }

    object Screen {
        val FIND_MY_BUDS = DialogType.FIND_MY_BUDS
        val FIT_TEST_TRY_AGAIN = DialogType.FIT_TEST_TRY_AGAIN
    }

    object ActivityEvent {
        val FIT_TEST_TRY_AGAIN = DialogType.FIT_TEST_TRY_AGAIN
    }

    object Event {
        val REMOVE_DEVICE_PROGRESS = DialogType.REMOVE_DEVICE_PROGRESS
    }

    object UiEvent {
        val CASE_RECORDING_DISABLE = DialogType.CASE_RECORDING_DISABLE
        val DUAL_CONNECTION_DISABLE = DialogType.DUAL_CONNECTION_DISABLE
    }

    object TutorialEvent {
        val FLUTE_GUITAR_TUTORIAL_TRY_AGAIN = DialogType.FLUTE_GUITAR_TUTORIAL_TRY_AGAIN
    }

    object Action {
        val OBOE_TUTORIAL_TRY_AGAIN = DialogType.OBOE_TUTORIAL_TRY_AGAIN
    }

    // ---- Chrome ----
    val title = MutableLiveData<String>()
    /**
     * toolbarTitle, titleLiveData and screenTitle all return title itself, so setting any of them
     * sets them all, and the firmware screens' stateFlow follows the same LiveData.
     */
    val toolbarTitle: MutableLiveData<String> get() = title
    val titleLiveData: MutableLiveData<String> get() = title
    val screenTitle: MutableLiveData<String> get() = title
    /**
     * subtitle, text and tooltipText are separate LiveData, and only setSubtitle among the setters
     * here writes one of them.
     */
    val subtitle = MutableLiveData<String>()
    val text = MutableLiveData<String>()
    val tooltipText = MutableLiveData<String>()

    /** True shows the toolbar; collapsingVisibility is its inverse (true hides the header). */
    val toggleVisibility = MutableLiveData<Boolean>()
    val collapsingVisibility = MutableLiveData<Boolean>()
    /**
     * Set only through setAppBarExpanded.
     */
    val appBarState = MutableLiveData<Boolean>()
    /**
     * Written by setActionsVisible and its two aliases.
     */
    val actionsVisible = MutableLiveData<Boolean>()
    val footerVisibility = MutableLiveData<Boolean>()
    val applyInsets = MutableLiveData<Boolean>()

    val progressVisibility = MutableLiveData<Boolean>()
    /**
     * This is an alias of progressVisibility, the field setLoading writes.
     */
    val isLoading: MutableLiveData<Boolean> get() = progressVisibility
    val backVisibility = MutableLiveData<Boolean>()
    /**
     * isBackVisible is backVisibility, the field setShowBack writes.
     */
    val isBackVisible: MutableLiveData<Boolean> get() = backVisibility
    val isCloseVisible = MutableLiveData<Boolean>()
    /**
     * isCloseButtonEnable returns isCloseVisible itself, not a separate flag.
     */
    val isCloseButtonEnable: MutableLiveData<Boolean> get() = isCloseVisible
    val isWelcomeVisible = MutableLiveData<Boolean>()
    val instructionVisible = MutableLiveData<Boolean>()
    val showDevice = MutableLiveData<Boolean>()
    val isAddDeviceVisible = MutableLiveData<Boolean>()
    val isScanning = MutableLiveData<Boolean>()
    /**
     * The LE Audio screen reads this as whether its switch may be toggled.
     */
    val toggleEnabled = MutableLiveData<Boolean>()
    // Whether a screen's main button may be pressed (the firmware screen's download button, once an
    // update is found); nothing holds it back so far.
    val buttonEnabledLiveData = MutableLiveData(true)

    /** The navigation icon's drawable, or null for none. */
    val navIcon = MutableLiveData<Int?>()
    /**
     * This is the same LiveData as navIcon, written by setNavVisible.
     */
    val navigationIcon: MutableLiveData<Int?> get() = navIcon

    /** A colour attribute for the app and status bars. */
    val statusBarColor = MutableLiveData<Int>()
    /**
     * backgroundColor and statusBarColor are one LiveData. setAppBarColorAttr,
     * setToolbarBackgroundAttr and updateTitle all write it.
     */
    val backgroundColor: MutableLiveData<Int> get() = statusBarColor

    // ---- Requests ----
    val alertDialogType: MutableLiveData<DialogType> = RequestLiveData(DialogType.NONE)
    /**
     * This is the same RequestLiveData, so observers registered under this name also miss requests
     * made before they register.
     */
    val dialogEvent: MutableLiveData<DialogType> get() = alertDialogType
    /**
     * These are plain MutableLiveData, so a new observer receives the last value at once. reset()
     * sets them back to NONE so that value is harmless. deviceRemovalState is not among those
     * reset.
     */
    val confirmation = MutableLiveData<DialogType>()
    val currentScreen = MutableLiveData<DialogType>()
    val fitTestAction = MutableLiveData<DialogType>()
    val deviceRemovalState = MutableLiveData<DialogType>()
    val uiEvent = MutableLiveData<DialogType>()
    val tryAgainEvent = MutableLiveData<DialogType>()

    /**
     * Returns tryAgainEvent itself.
     */
    fun getTryAgainAction(): MutableLiveData<DialogType> = tryAgainEvent

    /** A screen asks the activity to open another: the destination, its arguments and animations. */
    class NavigationRequest(val destination: Int, val args: Bundle?, val options: NavOptions)

    /** The screen change asked for and not yet made; the activity navigates and clears it. */
    val navigationRequest = MutableLiveData<NavigationRequest?>()

    /** Opens [destination] with [args], entering, leaving and coming back with the given animations. */
    fun navigateToFragment(destination: Int, args: Bundle?, enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int) {
        /**
         * setValue needs the main thread. A request made before the activity handled the previous
         * one replaces it, so only the latest is seen.
         */
        navigationRequest.value = NavigationRequest(
            destination, args,
            NavOptions.Builder().setEnterAnim(enterAnim).setExitAnim(exitAnim)
                .setPopEnterAnim(popEnterAnim).setPopExitAnim(popExitAnim).build()
        )
    }

    fun setTitle(value: String) {
        // The new title reaches every alias of title and any collector of the firmware screens'
        // stateFlow.
        title.value = value
    }

    fun setSubtitle(value: String) {
        subtitle.value = value
    }

    fun setToolbarVisible(visible: Boolean) {
        // Both fields are written in this order, and LiveData dispatches on each write. An
        // observer of toggleVisibility that reads collapsingVisibility during its callback still
        // sees the old value. For example, visible = true ends with toggleVisibility true and
        // collapsingVisibility false.
        toggleVisibility.value = visible
        collapsingVisibility.value = !visible
    }

    /**
     * toggleToolbar and setHeaderVisible are both setToolbarVisible, so each keeps the two flags
     * opposite.
     */
    fun toggleToolbar(show: Boolean) = setToolbarVisible(show)

    fun setHeaderVisible(visible: Boolean) = setToolbarVisible(visible)

    fun setAppBarExpanded(expanded: Boolean) {
        appBarState.value = expanded
    }

    fun setActionsVisible(visible: Boolean) {
        actionsVisible.value = visible
    }

    /**
     * setMenuVisible and setToolbarActionVisible both write actionsVisible.
     */
    fun setMenuVisible(visible: Boolean) = setActionsVisible(visible)

    fun setToolbarActionVisible(visible: Boolean) = setActionsVisible(visible)

    fun setLoading(loading: Boolean) {
        progressVisibility.value = loading
    }

    fun setShowBack(show: Boolean) {
        backVisibility.value = show
    }

    fun setNavVisible(visible: Boolean) {
        // Visible posts the left-arrow drawable id. Hidden posts null, which means no icon.
        navIcon.value = if (visible) R.drawable.ic_arrow_left_24dp else null
    }

    /**
     * Another name for setNavVisible.
     */
    fun setNavigationVisible(visible: Boolean) = setNavVisible(visible)

    fun setAppBarColorAttr(attr: Int) {
        statusBarColor.value = attr
    }

    /**
     * Like setAppBarColorAttr, this takes a colour attribute and writes statusBarColor.
     */
    fun setToolbarBackgroundAttr(attr: Int) = setAppBarColorAttr(attr)

    /**
     * The argument is a colour attribute written to statusBarColor, and the title is unchanged.
     */
    fun updateTitle(attr: Int) = setAppBarColorAttr(attr)

    fun setDialogType(type: DialogType) {
        // Goes through RequestLiveData.setValue, so the request count rises and only observers
        // registered before this call receive the type.
        alertDialogType.value = type
    }

    /**
     * Drops the requests already made, so a screen that observes again is not shown them a second
     * time.
     */
    fun reset() {
        // Because alertDialogType is a RequestLiveData, this NONE counts as a new request and is
        // delivered to its current observers, which must treat NONE as nothing to show.
        alertDialogType.value = DialogType.NONE
        // These five are plain LiveData. After this, an observer that registers again is replayed
        // NONE instead of the last request.
        confirmation.value = DialogType.NONE
        currentScreen.value = DialogType.NONE
        fitTestAction.value = DialogType.NONE
        uiEvent.value = DialogType.NONE
        tryAgainEvent.value = DialogType.NONE
    }

    // Whether the classic Bluetooth profile of the buds just set up is still awaited; the
    // set-up's last screen clears it.
    val classicBTProfileDownload = MutableLiveData<Boolean>()

    /**
     * Despite the name, this stores whatever value is passed. Passing false clears the flag, and
     * passing true sets it again.
     */
    fun clearClassicBTProfileDownload(value: Boolean) {
        classicBTProfileDownload.value = value
    }

    // The after-pairing set-up: what its screen shows, the step it is at, the device picked, and
    // whether the buds are worn (which moves an OBOE set-up from its wearing instructions on).
    val welcomeState = MutableLiveData<WelcomeState>()
    val setupStep = MutableLiveData<SetupStep>()
    /**
     * The value is nullable, so null means no device is picked.
     */
    val selectedDevice = MutableLiveData<BTDeviceDetails?>()
    /** The model of the earbuds the detail screen shows while they are connected. */
    val selectedModel = ObservableField<String>()
    /**
     * The value is nullable, so null is a third state beside worn and not worn.
     */
    val wearDetection = MutableLiveData<Boolean?>()
    val setupMode = MutableLiveData<Boolean>()

    fun updateSetupMode(inSetup: Boolean) {
        // Stores true while the set-up flow is running and false after it.
        setupMode.value = inSetup
    }
}

/**
 * A request to the screens: handed to the observers there when it is made, and not to one that
 * starts observing after it, so a screen opened later does not show an earlier screen's dialog.
 */
class RequestLiveData<T>(initial: T) : MutableLiveData<T>(initial) {
    /**
     * Counts the setValue calls made on this instance. Each observer compares the count against
     * the one taken when it registered.
     */
    private var made = 0

    override fun setValue(value: T) {
        // The count is raised before super.setValue dispatches, so observers registered earlier
        // already see made greater than their snapshot while this value reaches them.
        made++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A snapshot taken when the observer registers. For example, if made is 3 when a screen
        // starts observing, LiveData hands the new observer the current value, but 3 > 3 is false,
        // so that value is dropped. The next setDialogType makes made 4, and that value is
        // delivered.
        val seen = made
        // The caller's observer is wrapped in a lambda, and the lambda is what LiveData registers
        // with the owner's lifecycle.
        super.observe(owner) { if (made > seen) observer.onChanged(it) }
    }
}
