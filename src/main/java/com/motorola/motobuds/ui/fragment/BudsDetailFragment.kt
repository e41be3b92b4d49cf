/*
 * Runs the detail screen for one set of earbuds, built on a data-binding layout and a view model
 * shared across the activity. onCreateView inflates the binding, starts the screen disabled,
 * counts app launches and registers observers whose callbacks refresh the title, battery, feature
 * rows and dialogs. setUIEnabled switches between the disconnected and connected layouts; when
 * enabled it wires each supported feature's listeners and then decides whether to open setup, the
 * tutorial or the smart-connect sheet. The firmware listener and updateFirmwareUI keep the update
 * row in step with upgrade events and can move to a forced-update screen. Ear-canal test clicks,
 * the case-recording and dual-connection prompts, and the rating sheet share the preference keys
 * and the dialog fields read across these methods.
 */
package com.motorola.motobuds.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry as CommonUtils
import com.motorola.motobuds.common.AppLog as LogUtils
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.firmware.FirmwareManager
import com.motorola.motobuds.firmware.FirmwareUpgradeData
import com.motorola.motobuds.layouts.AutoScaleTextView
import com.motorola.motobuds.provider.CrystalTalkStatusProvider
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import app.databinding.DetailedInfoBindingBase
import device.BudState
import connection.ConnectionState
import app.buds.ui.DeviceConnectionObserver
import app.model.BudModel as BudsProduct
import app.bud.features.BudsFeature
import app.bud.features.FeatureSupportChecker as BudsFeatureManager
import app.buds.ui.BudsCaseBatteryObserver
import app.buds.ui.CaseRecordingObserver
import app.buds.ui.BudsDetailClickListener
import app.buds.ui.BudsDetailRadioListener
import app.buds.ui.BudsDetailStateHandler
import app.buds.ui.BudsDetailToggleListener
import app.buds.ui.BudsLeftBatteryObserver
import app.buds.ui.BudsRightBatteryObserver
import app.buds.ui.DetailClickListener
import app.buds.ui.BudsDetailFeatureClickListener
import app.buds.ui.HiltBudsDetailFragment
import app.buds.ui.RateUsBottomSheet
import app.buds.ui.BudsDetailFragmentArgs
import app.buds.ui.BudsDetailCloseAction as DisconnectDialogNegativeAction
import app.buds.ui.BudsDetailRetryAction as DisconnectDialogPositiveAction
import app.buds.ui.BudsDetailStopAction as FitTestDialogNegativeAction
import app.buds.ui.BudsDetailResetAction as FitTestDialogPositiveAction
import fragments.SetupNavDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import smartconnect.SmartConnectBottomSheet
import app.zendadex.TutorialBottomSheetFragment as TutorialBottomSheet
import upgrade.FirmwareUpgradeListener
import upgrade.UpgradeDevice

/**
 * binding and dialog are inherited from the base class; binding is assigned at the start of
 * onCreateView, so each binding!! below relies on running after that.
 */
class BudsDetailFragment : HiltBudsDetailFragment<DetailedInfoBindingBase>() {

    companion object {
        const val TUTORIAL_BOTTOM_SHEET_TAG = "TutorialBottomSheet"
        const val SMART_CONNECT_BOTTOM_SHEET_TAG = "SmartConnectBottomSheet"
        const val USER_APP_RATING_BOTTOM_SHEET_TAG = "UserAppRatingBottomSheet"
        val LOG_TAG = LogUtils.getTag()
        val TAG get() = LOG_TAG
        /**
         * 1000·60·60·24·7 = 604,800,000 ms, which fits in an Int; it is widened to Long when
         * compared against time differences in showReviewPromptIfNeeded.
         */
        const val ONE_WEEK_MILLIS = (1000 * 60 * 60 * 24 * 7)
        /**
         * 1000·60·60·24·5 = 432,000,000 ms, the gap after the stored smart-connect timestamp that
         * lets setUIEnabled offer that sheet again.
         */
        const val FIVE_DAYS_MILLIS = (1000 * 60 * 60 * 24 * 5)
    }

    /**
     * Scoped to the activity, so values such as isUpgrading and firmwareUpgradeData stay on the
     * model when this fragment's view is destroyed and rebuilt.
     */
    val viewModel: BudsDetailedInfoViewModel by activityViewModels()
    val deviceInfo: BudsDetailFragmentArgs by navArgs()
    /**
     * Holds viewModel.modelId, read once on first use and never refreshed; a null id at that
     * moment leaves an empty string, which every later feature check then receives.
     */
    val deviceAddress by lazy { viewModel.modelId.get() ?: "" }
    // The names the detail screen's listeners use.
    val detailViewModel get() = viewModel
    val deviceViewModel get() = viewModel
    val args get() = deviceInfo
    val crystalTalkStatusProvider = CrystalTalkStatusProvider()
    /**
     * Filled in onCreateView and read only by the version log in onResume; it stays null if
     * onResume somehow runs first.
     */
    private var packageInfo: PackageInfo? = null
    /**
     * Written by updateState each time the reported state changes, and logged by
     * showReviewPromptIfNeeded.
     */
    var budState: BudState? = null
    var isCaseRecordingEnabled: Boolean = false
    /**
     * Must be assigned before onCreateView, which reads it through showReviewPromptIfNeeded and
     * the launch counter; reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager
    val preferencesManager get() = mMotoBudsPreferencesManager
    val activityViewModel get() = budsViewModel
    /**
     * Set while BudsDetailStateHandler checks the mode the earbuds report: the flag the noise-control
     * tabs' listener reads (isCaseRecordingEnabled), so the check is not taken for a tap.
     */
    @set:JvmName("markUiEnabled")
    var isUiEnabled by this::isCaseRecordingEnabled
    /**
     * Only used here to remove firmwareUpgradeListener in onDestroyView, so it must also be
     * assigned before the view is torn down.
     */
    lateinit var mFirmwareManager: FirmwareManager
    lateinit var budsFeatureManager: BudsFeatureManager
    var selectedTabId: Int = R.id.nav_earbuds
    /**
     * Tied to the main looper; onDestroy clears everything queued on it so no posted work outlives
     * the fragment.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Order matters here: the binding has to exist before setUIEnabled runs, because setUIEnabled
     * dereferences it with binding!! straight away.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, 2131558497, container, false)
        // Starts in the disconnected layout, which hides the firmware row and the battery views;
        // the close button is disabled on the next line until a later setUIEnabled(true) turns it
        // back on.
        setUIEnabled(false)
        activityViewModel.isCloseButtonEnable.value = false
        // With false, only the first-review timestamp is recorded, if none exists; the rating
        // sheet itself is never shown from here.
        showReviewPromptIfNeeded(false)

        activityViewModel.dialogEvent.observe(viewLifecycleOwner, Observer {
        })

        activityViewModel.uiEvent.observe(viewLifecycleOwner, Observer {
            // Each UI event is routed to handleDialogType, which acts only on the two prompt types
            // and ignores every other value.
            handleDialogType(it)
        })

        viewModel.isConnected.observe(viewLifecycleOwner, Observer(DeviceConnectionObserver(this)))

        viewModel.budState.observe(viewLifecycleOwner, Observer {
            updateState(it)
        })

        viewModel.fetchStatus.observe(viewLifecycleOwner, Observer(DeviceConnectionHandler(this)))

        (mMotoBudsPreferencesManager.preferences.edit {
            // The read and the increment happen inside one editor that the KTX edit helper applies
            // when the block ends; setUIEnabled offers smart connect once this count reaches 3, so
            // on a fresh install the third creation of this view is the first one eligible.
            val count = mMotoBudsPreferencesManager.preferences.getInt("app_launch_count", 0)
            putInt("app_launch_count", count + 1)
        })

        // Looks up this app's own package with no flags; the result is kept only for the version
        // name logged in onResume.
        packageInfo = requireContext().packageManager.getPackageInfo(
            requireContext().packageName,
            0
        )

        // The view model is bound before syncPreferences and before the lifecycle owner is set, so
        // the layout's expressions read it from the first frame they evaluate.
        binding!!.setViewModel(viewModel)
        mMotoBudsPreferencesManager.syncPreferences()
        binding!!.lifecycleOwner = viewLifecycleOwner

        // The close button belongs to the activity's layout, so it may be absent; the safe calls
        // skip it in that case, and its click handler does nothing.
        val closeButton = requireActivity().findViewById<AppCompatImageView>(R.id.closeButton)
        closeButton?.visibility = View.VISIBLE
        closeButton?.setOnClickListener { }

        binding!!.connectedDeviceBinding.noiseSwitch.setOnClickListener(BudsDetailToggleListener(this, 4))

        viewModel.isCrystalTalkVisible.observe(viewLifecycleOwner, Observer {
            // The !! throws if the LiveData ever emits null; otherwise true shows the noise switch
            // and false removes it from the layout.
            val enabled: Boolean = it!!
            if (enabled) {
                binding!!.connectedDeviceBinding.noiseSwitch.visibility = View.VISIBLE
            } else {
                binding!!.connectedDeviceBinding.noiseSwitch.visibility = View.GONE
            }
        })

        // Decided once at creation from the feature check; setUIEnabled repeats the same check
        // when the buds connect and hides the card again if the feature is unsupported.
        binding!!.ancBinding.contentLayout.visibility = if (budsFeatureManager.isFeatureSupported(deviceAddress, BudsFeature.ACTIVE_NOISE_CANCELLATION, null)) View.VISIBLE else View.GONE

        binding!!.batteryBinding.iconImage.visibility = if (budsFeatureManager.hasHeaderFeature(viewModel.modelId.get() ?: "")) View.VISIBLE else View.GONE

        // The live translation card shows only when the model supports the feature and this
        // device's MAC address is not in the stored dismissed set; with no stored set, the empty
        // default means the card shows.
        if (budsFeatureManager.isLiveTranslationSupported(viewModel.modelId.get().toString())) {
            val prefManager = mMotoBudsPreferencesManager
            val address = deviceInfo.macAddress
            val dismissedSet = prefManager.preferences.getStringSet("live_translation_card_dismissed", emptySet())!!
            if (address !in dismissedSet) {
                binding!!.liveTranslationBinding.rootLayout.visibility = View.VISIBLE
            } else {
                binding!!.liveTranslationBinding.rootLayout.visibility = View.GONE
            }
        } else {
            binding!!.liveTranslationBinding.rootLayout.visibility = View.GONE
        }

        // The toggle listener is given 0 as its option number; the same class receives 1, 2 and 4
        // for other rows.
        binding!!.liveTranslationBinding.imageView.setOnClickListener(BudsDetailToggleListener(this, 0))

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending callback and message, since passing null matches all tokens.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each callback first compares the event's Bluetooth address with this screen's device, so
     * events for other earbuds are ignored.
     */
    val firmwareUpgradeListener = object : FirmwareUpgradeListener {
        override fun onUpgradeComplete(device: UpgradeDevice) {
            if (device.bluetoothDevice.address == viewModel.device.address) {
                // Completion and stop both clear the upgrading flag, and onUpgradeProgress sets
                // it; updateFirmwareUI reads this flag to keep the update row hidden while an
                // upgrade runs.
                viewModel.isUpgrading = false
            }
        }

        override fun onUpdateAvailable(device: UpgradeDevice, data: FirmwareUpgradeData?, updateAvailable: Boolean) {
            Log.d(LOG_TAG, "onUpdateAvailable: device: $device, available: $updateAvailable, data: ${data?.version}")
            if (device.bluetoothDevice.address == viewModel.device.address) {
                // The data is stored on the shared model before the UI update, so it is still
                // available after this view is rebuilt.
                viewModel.firmwareUpgradeData = data
                updateFirmwareUI(data, updateAvailable)
            }
        }

        override fun onUpgradeStopped(device: UpgradeDevice, success: Boolean) {
            if (device.bluetoothDevice.address == viewModel.device.address) {
                viewModel.isUpgrading = false
            }
        }

        override fun onUpgradeStart(device: UpgradeDevice) {
        }

        override fun onConnectionStateChanged(device: UpgradeDevice, enabled: Boolean) {
        }

        override fun onUpgradeError(device: UpgradeDevice, value: Int) {
        }

        override fun onDeviceReady(device: UpgradeDevice) {
        }

        override fun onCheckStart(device: UpgradeDevice) {
        }

        override fun onUpgradeProgress(device: UpgradeDevice, progress: Int) {
            if (device.bluetoothDevice.address == viewModel.device.address) {
                // Set on every progress event rather than at start, because onUpgradeStart does
                // nothing.
                viewModel.isUpgrading = true
            }
        }

        override fun onCheckFail(device: UpgradeDevice, errorType: Int) {
            Log.d(LOG_TAG, "onCheckFail: device: $device errorType: $errorType")
            if (device.bluetoothDevice.address == viewModel.device.address) {
                // The row is hidden on a failed check only when no update is already known; a
                // check that fails after an earlier successful one leaves the row showing. The
                // null check covers callbacks that arrive while there is no binding.
                if (binding != null && !viewModel.updateAvailable) {
                    binding!!.setFirmwareVisible(false)
                }
            }
        }

    }

    private fun updateFirmwareUI(data: FirmwareUpgradeData?, available: Boolean) {
        Log.d(LOG_TAG, "updateFirmwareUI: data: $data, available: $available")
        binding?.let {
            // The row shows only when all three hold: battery views visible (connected), an update
            // available, and no upgrade in progress. A null batteryVisible counts as not visible.
            it.setFirmwareVisible(it.batteryVisible == true && available && !viewModel.isUpgrading)
        }
        val model = viewModel
        // A null data sets the version to null; updateAvailable is kept for onCheckFail to consult
        // later.
        model.availableFirmwareVersion.set(data?.version)
        model.updateAvailable = available
        val isForceOta = data?.isForceOTA ?: false
        // A forced update moves straight to another screen with the MAC address in the bundle, but
        // only while the fragment is added, since findNavController needs a host; a null data
        // never counts as forced.
        if (available && isForceOta && isAdded) {
            val bundle = bundleOf("macAddress" to deviceInfo.macAddress)
            findNavController().navigate(2131362270, bundle, null)
        }
    }

    /**
     * Converts by constant name with enum valueOf, which throws IllegalArgumentException if
     * BudState has no constant with the same name.
     */
    fun updateBudState(state: ConnectionState) = updateState(BudState.valueOf(state.name))

    private fun updateState(newState: BudState) {
        Log.d(LOG_TAG, "updateState: newState: $newState")
        val stateText = binding!!.batteryBinding.titleText
        // Picks the title by position in BudState: ordinals 0 through 3 each map to their own
        // string, so a state at ordinal 2 gets the third string, and any further constant throws.
        val string = when (newState.ordinal) {
            0 -> resources.getString(2132017336)
            1 -> resources.getString(2132017337)
            2 -> resources.getString(2132017392)
            3 -> resources.getString(2132017391)
            else -> throw NoWhenBranchMatchedException()
        }
        stateText.text = string
        budState = newState
    }

    override fun onDestroyView() {
        // The listener is removed before super, while the manager is still reachable, so upgrade
        // callbacks stop reaching a view being torn down.
        mFirmwareManager.removeListener(firmwareUpgradeListener)
        super.onDestroyView()
        // Dismissing with state loss allowed avoids an exception when this runs after the state
        // has been saved; clearing the field afterwards keeps onStop and the click handlers from
        // touching a dead dialog.
        earCanalTestDialog?.let {
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
        earCanalTestDialog = null
    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        Log.d(LOG_TAG, "onResume")
        // Device info is loaded on the IO dispatcher; the log below reads the current firmware
        // value, which may still be the old one because this launch has not finished.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadDeviceInfo()
        }

        val bid = viewModel.device.name
        val version = viewModel.firmwareVersion.value
        val appVersion: String? = packageInfo?.versionName
        Log.i(LogUtils.getTag(), "Bud name: $bid Firmware version: $version App Version: $appVersion")
    }

    override fun onStop() {
        super.onStop()
        Log.d(LOG_TAG, "onStop- Dismiss the dialog")
        if (earCanalTestDialog?.isAdded == true) {
            // Sends request 4 only when an ear-canal dialog is still attached as the screen stops;
            // with no dialog, or one already dismissed, nothing is sent.
            viewModel.sendEarCanalTestRequest(4)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel.setToolbarVisible(false)
        activityViewModel.setToolbarBackgroundAttr(R.attr.colorOnPrimary)
        Log.d(LOG_TAG, "triggerManualDeviceAppearanceEvent: address : ${deviceInfo.macAddress}")
        lifecycleScope.launch(Dispatchers.IO) {
        }
    }

    var earCanalTestDialog: AlertDialogFragment? = null

    override fun handleDialogType(dialogType: BudsActivityViewModel.DialogType) {
        // The two prompts between case recording and dual connection: turning dual connection on
        // while the case records, and case recording on while dual connection is on.
        when (dialogType) {
            BudsActivityViewModel.DialogType.CASE_RECORDING_DISABLE ->
                if (dialog?.isShowing != true) {
                    // hasAnyFitTest is true only for a result of exactly 15; isFitTestRunning is
                    // the caseRecordingState value, with null counting as false.
                    val hasAnyFitTest = viewModel.getFitTestResult() == 15
                    val isFitTestRunning = viewModel.caseRecordingState.value == true

                    // Branches are checked in order, so both flags together win over either one
                    // alone; the running-only case and the neither case produce the same title and
                    // message.
                    val titleAndMessage: Pair<String?, String?> = when {
                        hasAnyFitTest && isFitTestRunning -> {
                            getString(2132017994) to
                                    getString(2132017379)
                        }
                        hasAnyFitTest -> {
                            getString(2132017995) to
                                    getString(2132017380)
                        }
                        isFitTestRunning -> {
                            getString(2132017993) to
                                    getString(2132017378)
                        }
                        else -> {
                            getString(2132017993) to
                                    getString(2132017378)
                        }
                    }

                    val title = titleAndMessage.first
                    val message = titleAndMessage.second
                    // getString does not return null, so the !! cannot fail; storing the result in
                    // dialog is what lets the isShowing check above stop a second prompt from
                    // stacking on the first.
                    dialog = CommonUtils.showAlertDialog(
                        requireActivity(),
                        title!!,
                        message!!,
                        getString(2132017341),
                        getString(2132017313),
                        FitTestDialogPositiveAction(this),
                        FitTestDialogNegativeAction(this)
                    )
                }
            // Same guard as above: a dual-connection prompt is not opened while any dialog held in
            // dialog is showing.
            BudsActivityViewModel.DialogType.DUAL_CONNECTION_DISABLE ->
                if (dialog?.isShowing != true) {
                    dialog = CommonUtils.showAlertDialog(
                        requireActivity(),
                        getString(2132017992),
                        getString(2132017377),
                        getString(2132017341),
                        getString(2132017313),
                        DisconnectDialogPositiveAction(this),
                        DisconnectDialogNegativeAction(this)
                    )
                }
            else -> {}
        }
    }

    /**
     * Closes whichever prompt handleDialogType last stored; it does nothing when none was created.
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Action 0 cancels a running test, 1 starts a new one after checking audio, and 2 reuses the
     * fit already stored; any other value is ignored.
     */
    fun handleEarCanalPositiveClick(actionType: Int) {
        Log.d(LOG_TAG, "EarCanalTest. doPositiveClick: ${actionType}")
        when (actionType) {
            0 -> {
                Log.d(LogUtils.getTag(), "EarCanalTest. Cancel testing when progress")
                viewModel.sendEarCanalTestRequest(0)
            }

            1 -> {
                Log.d(LOG_TAG, "EarCanalTest. Scheme absent. Start test")
                mMotoBudsPreferencesManager.setEarCanalTestReminder(false)
                val isMediaPlaying = viewModel.isAudioConnected.value
                // Only an explicit false picks this dialog; a null value skips it and falls
                // through to the audio-mode checks below.
                if (isMediaPlaying == false) {
                    earCanalTestDialog = AlertDialogFragment.Factory.newInstance(8)
                } else {
                    val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    Log.d(LogUtils.getTag(), "Audio mode: ${audioManager.mode}")
                    //When call is active
                    if (arrayOf(AudioManager.MODE_RINGTONE, AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION).contains(audioManager.mode)) {
                        earCanalTestDialog = AlertDialogFragment.Factory.newInstance(10)
                    } else {
                        //When not in call check music is playing
                        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        val isMusic = audioManager.isMusicActive
                        Log.d(LogUtils.getTag(), "Is music: $isMusic")
                        if (isMusic) {
                            earCanalTestDialog = AlertDialogFragment.Factory.newInstance(9)
                        } else {
                            //Start testing
                            earCanalTestDialog = AlertDialogFragment.Factory.newInstance(1)
                            // This is the only branch that sends the start request immediately;
                            // the other three dialogs are shown without contacting the buds.
                            viewModel.sendEarCanalTestRequest(1)
                        }
                    }
                }
                // The dialog cannot be cancelled by tapping outside it; keeping it in
                // earCanalTestDialog lets onStop and onDestroyView find it later.
                earCanalTestDialog?.isCancelable = false
                earCanalTestDialog?.show(childFragmentManager, "EarCanalTestDialog")
            }

            2 -> {
                Log.d(LogUtils.getTag(), "EarCanalTest. Scheme already present use it")
                // Turns the switch on locally before asking the buds to use the stored fit, so the
                // switch does not wait for a reply.
                binding!!.ancBinding.switchPreference.isChecked = true
                viewModel.sendEarCanalTestRequest(2)
            }

            else -> {}
        }
    }

    /**
     * Only action 1 is handled here; its steps match the positive-click path for action 1, and
     * newInstance receives actionType, which equals 1 in this branch.
     */
    fun handleEarCanalNegativeClick(actionType: Int) {
        Log.d(LOG_TAG, "EarCanalTest. doNegativeClick: ${actionType}")
        when (actionType) {
            1 -> {
                Log.d(LOG_TAG, "EarCanalTest. Scheme present. Start fresh test")
                mMotoBudsPreferencesManager.setEarCanalTestReminder(false)
                val isMediaPlaying = viewModel.isAudioConnected.value
                if (isMediaPlaying == false) {
                    earCanalTestDialog = AlertDialogFragment.Factory.newInstance(8)
                } else {
                    val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    Log.d(LogUtils.getTag(), "Audio mode: ${audioManager.mode}")
                    //When call is active
                    if (arrayOf(AudioManager.MODE_RINGTONE, AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION).contains(audioManager.mode)) {
                        earCanalTestDialog = AlertDialogFragment.Factory.newInstance(10)
                    } else {
                        //When not in call check music is playing
                        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        val isMusic = audioManager.isMusicActive
                        Log.d(LogUtils.getTag(), "Is music: $isMusic")
                        if (isMusic) {
                            earCanalTestDialog = AlertDialogFragment.Factory.newInstance(9)
                        } else {
                            //Start testing
                            earCanalTestDialog = AlertDialogFragment.Factory.newInstance(actionType)
                            viewModel.sendEarCanalTestRequest(1)
                        }
                    }
                }
                earCanalTestDialog?.isCancelable = false
                earCanalTestDialog?.show(childFragmentManager, "EarCanalTestDialog")
            }

            else -> {}
        }
    }



    fun showReviewPromptIfNeeded(currentTime: Boolean) {
        Log.d(LogUtils.getTag(), "bud current state $budState")
        // The first call ever stores the current time, and the 30-day check below measures from
        // that moment.
        if (mMotoBudsPreferencesManager.preferences.getLong("init_review_time", 0L) == 0L)
            mMotoBudsPreferencesManager.preferences.edit()
                .putLong("init_review_time", System.currentTimeMillis())
                .apply()

        // Reaching the sheet needs no sheet already present, the shown flag unset, and either a
        // finished firmware update or at least 60·60000·24·30 = 2,592,000,000 ms (30 days) since
        // the first review time.
        if (currentTime) {
            val existingBottomSheet =
                childFragmentManager.findFragmentByTag(USER_APP_RATING_BOTTOM_SHEET_TAG)
            val dismissCount =
                mMotoBudsPreferencesManager.preferences.getInt("user_app_review_dismiss_count", 0)
            val lastDismissTime =
                mMotoBudsPreferencesManager.preferences.getLong("user_app_review_last_dismiss_time", 0L)
            val now = System.currentTimeMillis()
            if (existingBottomSheet == null &&
                !mMotoBudsPreferencesManager.preferences.getBoolean("user_app_review_shown", false) &&
                (mMotoBudsPreferencesManager.preferences.getBoolean("firmware_update_complete", false) ||
                        (!mMotoBudsPreferencesManager.preferences
                            .getBoolean("user_app_review_shown", false) &&
                                (System.currentTimeMillis() - mMotoBudsPreferencesManager.preferences
                                    .getLong(
                                        "init_review_time",
                                        0L
                                    )) >= (60L * 60000L * 24 * 30)))
            ) {

                // Up to two dismissals allow the sheet at once; from two on it waits a week after
                // the last dismissal. Example: count 2, last dismiss 8 days ago → 691,200,000 ≥
                // 604,800,000, so it shows.
                if (dismissCount < 2 ||
                    (dismissCount >= 2 && (now - lastDismissTime) >= ONE_WEEK_MILLIS)
                ) {

                    CommonUtils.onAppRatingPromptShown()

                    val bottomSheetFragment = RateUsBottomSheet()
                    bottomSheetFragment.show(
                        childFragmentManager,
                        USER_APP_RATING_BOTTOM_SHEET_TAG
                    )

                    // A separate transaction records a back-stack entry named by the sheet's tag
                    // after show has added the sheet.
                    childFragmentManager.commit {
                        addToBackStack(USER_APP_RATING_BOTTOM_SHEET_TAG)
                    }

                    // Once the sheet is shown past the weekly wait, the dismiss count is reset to
                    // 0, so the next two dismissals again allow an immediate prompt.
                    if (dismissCount >= 2 && (now - lastDismissTime) >= ONE_WEEK_MILLIS) {
                        if (mMotoBudsPreferencesManager.preferences.getInt(
                                "user_app_review_dismiss_count",
                                0
                            ) >= 2
                        ) {
                            mMotoBudsPreferencesManager.preferences.edit()
                                .putInt("user_app_review_dismiss_count", 0).apply()
                        }
                    }
                }
            }
        }

    }


    /**
     * Switches the screen between the disconnected and connected layouts; when enabled it also
     * registers observers and listeners for the features the model supports, then picks at most
     * one onboarding step.
     */
    fun setUIEnabled(enabled: Boolean) {
        Log.d(LOG_TAG, "setUIEnabled: $enabled ")
        if (!enabled) {
            // The firmware row is hidden on every disable, even when the early return below stops
            // the rest of the method.
            binding!!.setFirmwareVisible(false)
        }
        // Repeated calls with the same value stop here, so listeners, observers and onboarding
        // checks run only on a real change of state.
        if (binding!!.batteryVisible == enabled) {
            Log.d(LOG_TAG, "setUIEnabled: Current state unchanged. Ignoring...")
            return
        }
        binding!!.setBatteryVisible(enabled)
        // The activity model is told which model is selected only when the id is non-null.
        viewModel.modelId.get()?.let {
            activityViewModel.selectedModel.set(it)
        }
        activityViewModel.isCloseButtonEnable.value = enabled
        Log.d(LOG_TAG, "setDeviceConnected: isConnected: $enabled")

        if (enabled) {
            binding!!.batteryBinding.caseOpenLayout.firstLayout.visibility = View.VISIBLE
            binding!!.batteryBinding.caseOpenLayout.secondLayout.visibility = View.VISIBLE
            binding!!.batteryBinding.caseOpenLayout.thirdLayout.visibility = View.VISIBLE
            binding!!.batteryBinding.caseOpenLayout.earbudImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    2131231051,
                    null
                )
            )
        } else {
            binding!!.batteryBinding.caseOpenLayout.firstLayout.visibility = View.GONE
            binding!!.batteryBinding.caseOpenLayout.secondLayout.visibility = View.GONE
            binding!!.batteryBinding.caseOpenLayout.thirdLayout.visibility = View.GONE
            binding!!.batteryBinding.caseOpenLayout.earbudImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    2131231050,
                    null
                )
            )
        }

        // Nested scrolling follows the connection state, so a disconnected screen does not pass
        // scroll gestures to its parent.
        binding!!.scrollView.isNestedScrollingEnabled = enabled

        if (enabled) {
            Log.d(LOG_TAG, "setupDeviceDetails: ")
            // Only the model whose id matches BudsProduct.OBOE gets these two images; other models
            // keep whatever images the layout already shows.
            if (viewModel.modelId.get() == BudsProduct.OBOE.id) {
                binding!!.batteryBinding.caseOpenLayout.firstImage.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        2131231264,
                        null
                    )
                )
                binding!!.batteryBinding.caseOpenLayout.secondImage.setImageDrawable(
                    ResourcesCompat.getDrawable(resources, 2131231265, null)
                )
            }
            // A reconnect comes through here again: each observer equals the one of its kind
            // already on this view (the same fragment), so LiveData keeps the one it has.
            viewModel.leftBudBattery.observe(
                viewLifecycleOwner,
                Observer(BudsLeftBatteryObserver(this)))
            viewModel.rightBudBattery.observe(
                viewLifecycleOwner,
                Observer(BudsRightBatteryObserver(this)))

            viewModel.caseBattery.observe(
                viewLifecycleOwner,
                Observer(BudsCaseBatteryObserver(this)))

            viewModel.deviceDetails.observe(
                viewLifecycleOwner,
                Observer {})

            viewModel.isAudioConnected.observe(
                viewLifecycleOwner,
                Observer {})

            Log.d(LOG_TAG, "setupDeviceSettingsView: ")

            // The four gesture rows use three listener classes; each takes this fragment and a
            // number that picks its action.
            binding!!.soundGestureBinding.firstOption.setOnClickListener(BudsDetailFeatureClickListener(this, 1))

            binding!!.soundGestureBinding.secondOption.setOnClickListener(BudsDetailToggleListener(this, 1))

            binding!!.soundGestureBinding.thirdOption.setOnClickListener(BudsDetailFeatureClickListener(this, 3))

            binding!!.soundGestureBinding.fourthOption.setOnClickListener(BudsDetailClickListener(this, 1))



            binding!!.connectedDeviceBinding.versionPreference.setOnClickListener(DetailClickListener(this, 1))



            Log.d(LOG_TAG, "setupANCSetting: ")
            // The model id, stored in deviceAddress, decides support; unsupported models lose the
            // whole ANC card and get no mode observer or radio listener.
            if (!budsFeatureManager.isFeatureSupported(
                    deviceAddress,
                    BudsFeature.ACTIVE_NOISE_CANCELLATION,
                    null
                )
            ) {
                binding!!.ancBinding.contentLayout.visibility = View.GONE
            } else {
                viewModel.ancMode.observe(
                    viewLifecycleOwner,
                    Observer(BudsDetailStateHandler(this)))

                binding!!.ancBinding.optionsGroup.setOnCheckedChangeListener(BudsDetailRadioListener(this))

                val radioGroup = binding!!.ancBinding.optionsLayout

                // Give all ANC titles the smallest text size among them
                radioGroup.doOnLayout { titles ->
                    titles as ViewGroup
                    // Starts at Float.MAX_VALUE so the first child's size always becomes the
                    // minimum; every child must be an AutoScaleTextView or the cast throws.
                    var min = Float.MAX_VALUE
                    for (i in 0 until titles.childCount) {
                        val button = titles.getChildAt(i) as AutoScaleTextView
                        min = minOf(button.textSize, min)
                    }
                    Log.d(LOG_TAG, "setupANCSetting: min $min")
                    for (i in 0 until titles.childCount) {
                        val button = titles.getChildAt(i) as AutoScaleTextView
                        // The range is the minimum's whole-pixel value to one more, with step 1:
                        // sizes of 42, 36 and 40 px give every title the range 36–37 px.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                            button,
                            min.toInt(),
                            min.toInt() + 1,
                            1,
                            TypedValue.COMPLEX_UNIT_PX
                        )
                    }
                }
            }

            Log.d(LOG_TAG, "setupDualConnectionSetting: ")
            // Without dual connection the gaming switch is hidden and neither the pairing row nor
            // the switch gets a listener.
            if (!budsFeatureManager.isFeatureSupported(
                    deviceAddress,
                    BudsFeature.DUAL_CONNECTION,
                    null
                )
            ) {
                binding!!.connectedDeviceBinding.gamingSwitch.visibility = View.GONE
            } else {
                viewModel.dualConnectionEnabled.observe(
                    viewLifecycleOwner,
                    Observer { })

                viewModel.dualConnectionDevices.observe(
                    viewLifecycleOwner,
                    Observer {})

                viewModel.dualConnectionState.observe(
                    viewLifecycleOwner,
                    Observer { })

                binding!!.connectedDeviceBinding.pairingPreference.setOnClickListener(BudsDetailClickListener(this, 0))

                binding!!.connectedDeviceBinding.gamingSwitch.setOnClickListener(BudsDetailToggleListener(this, 2))
            }

            // The saved switch state is keyed by this device's MAC address; a device with no entry
            // starts unchecked.
            binding!!.connectedDeviceBinding.ancSwitch.setChecked(
                mMotoBudsPreferencesManager.switchStates[deviceInfo.macAddress] ?: false
            )

            binding!!.connectedDeviceBinding.ancSwitch.setOnClickListener {

            }



            Log.d(LOG_TAG, "setupEarCanalTest: ")
            // The ear-canal switch stays visible only for models with adaptive hearing, yet the
            // observers and its click listener below are registered either way.
            binding!!.ancBinding.switchPreference.visibility = if (budsFeatureManager.isFeatureSupported(
                    deviceAddress,
                    BudsFeature.ADAPTIVE_HEARING,
                    null
                )
            ) View.VISIBLE else View.GONE
            viewModel.mTestActionStateLiveData.observe(
                viewLifecycleOwner,
                Observer(EarCanalStateObserver(this)))
            viewModel.earCanalTestResult.observe(
                viewLifecycleOwner,
                Observer {})

            viewModel.earCanalTestProgress.observe(
                viewLifecycleOwner,
                Observer {})

            binding!!.ancBinding.switchPreference.setOnClickListener(DetailClickListener(this, 2))

            // Without case recording, its layout is left as the layout declares it and gets no
            // observer or listener.
            val isCaseRecordingSupported =
                budsFeatureManager.isFeatureSupported(deviceAddress, BudsFeature.CASE_RECORDING, null)
            Log.i(LOG_TAG, "isCaseRecordingSupported: $isCaseRecordingSupported")
            if (isCaseRecordingSupported) {
                binding!!.connectedDeviceBinding.layout.visibility = View.VISIBLE
                viewModel.caseRecordingState.observe(
                    viewLifecycleOwner,
                    Observer(CaseRecordingObserver(this)))

                // The checked-change listener is cleared and only a click listener is set, so
                // setting the switch from code does not trigger a toggle.
                binding!!.connectedDeviceBinding.switchView.setOnCheckedChangeListener(null)

                binding!!.connectedDeviceBinding.switchView.setOnClickListener(BudsDetailFeatureClickListener(this, 2))
            }
        }

        if (enabled) {
            val tutorialSheet = childFragmentManager.findFragmentByTag(TUTORIAL_BOTTOM_SHEET_TAG)
            // A device that has neither been onboarded nor finished the tutorial goes to setup
            // with its MAC address, and the rest of the method is skipped.
            if (!mMotoBudsPreferencesManager.isDeviceOnboarded(viewModel.device.address) &&
                !mMotoBudsPreferencesManager.isTutorialCompleted(viewModel.device.address)
            ) {
                lifecycleScope.launch(Dispatchers.Main) {
                    val navController = findNavController()
                    val action =
                        SetupNavDirections(deviceInfo.macAddress)
                    CommonUtils.safeNavigate(navController, action)
                }
                return
            }

            // The tutorial sheet opens only when none is attached and the tutorial is unfinished;
            // opening it also returns, so the device is not marked onboarded and smart connect
            // waits for a later call.
            if (tutorialSheet == null &&
                !mMotoBudsPreferencesManager.isTutorialCompleted(viewModel.device.address)
            ) {
                val bottomSheet = TutorialBottomSheet()

                bottomSheet.show(childFragmentManager, TUTORIAL_BOTTOM_SHEET_TAG)

                childFragmentManager.commit {
                    addToBackStack(TUTORIAL_BOTTOM_SHEET_TAG)
                }
                return
            }

            // Reached only after the tutorial is completed, so the device is marked onboarded at
            // most once per address.
            if (!mMotoBudsPreferencesManager.isDeviceOnboarded(viewModel.device.address)) {
                mMotoBudsPreferencesManager.setDeviceOnboarded(viewModel.device.address)
            }

            val timestampOfSmartConnect =
                mMotoBudsPreferencesManager.preferences.getLong("timestamp_smart_connect", 0L)
            val curTime = System.currentTimeMillis()
            val timeDiffInMillis = curTime - timestampOfSmartConnect

            val smartConnectBottomSheet =
                childFragmentManager.findFragmentByTag(SMART_CONNECT_BOTTOM_SHEET_TAG)
            // Smart connect opens in two cases: banner flag unset, no sheet attached and at least
            // 3 launches; or a stored timestamp at least 432,000,000 ms old. The second case
            // ignores an already attached sheet.
            if ((!mMotoBudsPreferencesManager.preferences
                    .getBoolean("smart_connect_download_banner", false) &&
                        smartConnectBottomSheet == null &&
                        mMotoBudsPreferencesManager.preferences
                            .getInt("app_launch_count", 0) >= 3) ||
                (timestampOfSmartConnect != 0L && timeDiffInMillis >= FIVE_DAYS_MILLIS)
            ) {
                val bottomSheetFragment = SmartConnectBottomSheet()
                bottomSheetFragment.show(
                    childFragmentManager,
                    SMART_CONNECT_BOTTOM_SHEET_TAG
                )
                childFragmentManager.commit {
                    addToBackStack(SMART_CONNECT_BOTTOM_SHEET_TAG)
                }
            }
        }
    }

    /**
     * Turning recording on goes through the permission check; turning it off calls the view model
     * directly.
     */
    fun turnOnCaseRecording(isChecked: Boolean) = toggleCaseRecordingWithPermissionCheck(isChecked)

    fun turnOffCaseRecording(isChecked: Boolean) = toggleCaseRecording(isChecked)

    /**
     * These three forward to the upper-case names, so outside callers and internal calls reach the
     * same code.
     */
    fun setUiEnabled(enabled: Boolean) = setUIEnabled(enabled)

    fun updateFirmwareUi(data: FirmwareUpgradeData?, available: Boolean) = updateFirmwareUI(data, available)

    val firmwareUpdateListener get() = firmwareUpgradeListener

    fun toggleCaseRecording(isChecked: Boolean) {
        Log.d(LOG_TAG, "CaseRecordingButton: Toggling Case Recording. isChecked=$isChecked")
        viewModel.setCaseRecording(isChecked)
    }

    /**
     * The permission is checked on each call; a granted permission toggles at once, and otherwise
     * the answer is awaited below.
     */
    fun toggleCaseRecordingWithPermissionCheck(isChecked: Boolean) {
        val iotServicePermissionStatus = CommonUtils.isIotServicePermissionGranted(requireContext())
        Log.d(LOG_TAG, "CaseRecordingButton: Checking IoT Service Permission. granted=$iotServicePermissionStatus")
        if (!iotServicePermissionStatus) {
            (activity as? BudsDetailedInfoActivity)?.requestIotServicePermission()

            // Only the answer to this request is taken: a grant toggles recording with the
            // isChecked value captured here, and a denial puts the switch back.
            lifecycleScope.launch(Dispatchers.Main) {
                // take(1) ends collection after the first value, and the launch belongs to
                // lifecycleScope, so the wait is cancelled if the fragment is destroyed first.
                viewModel.iotPermissionGranted.take(1).collect {
                    Log.d(LOG_TAG, "CaseRecordingButton: Permission status changed. granted=$it")
                    if (it) {
                        toggleCaseRecording(isChecked)
                    } else {
                        // On denial the switch is set to the opposite of the requested value; the
                        // safe calls skip this if the binding is gone by then.
                        binding?.connectedDeviceBinding?.switchView?.isChecked = !isChecked
                    }
                }
            }
        } else {
            toggleCaseRecording(isChecked)
        }
    }

}
