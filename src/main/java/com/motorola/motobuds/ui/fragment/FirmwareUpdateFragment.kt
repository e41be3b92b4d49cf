/*
 * Runs the firmware update screen for one pair of buds, identified by the macAddress navigation
 * argument. onCreateView inflates the binding and wires LiveData observers that switch the screen
 * between the initial, update available, downloading, download failed and up to date layouts, and
 * copy progress and status text into the footer. An install starts from the primary or confirm
 * button or after a file is picked, and startFirmwareInstall checks the case state and the battery
 * levels before passing a local path or null to the firmware view model. The binding must exist
 * before onViewCreated reads the button margins, and both lateinit helpers must be set before
 * onCreateView runs.
 */
package com.motorola.motobuds.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.firmware.FirmwareManager
import com.motorola.motobuds.firmware.FirmwareUtils
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel
import app.databinding.FirmwareUpdateBinding
import app.buds.ui.FirmwareUpdateFragmentArgs
import app.buds.ui.FirmwareUpdateFragmentBase
import java.util.Locale
import kotlinx.coroutines.launch

class FirmwareUpdateFragment : FirmwareUpdateFragmentBase<FirmwareUpdateBinding>() {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * File chosen through either launcher; it is assigned only there and never cleared, so later
     * presses of the primary or confirm button install the same file again.
     */
    private var firmwareUri: Uri? = null
    /**
     * Set true on DOWNLOAD_FAILED and false on IDLE and UP_TO_DATE.
     */
    private var hasPendingUpdate = false
    /**
     * Not assigned here; it must be set before onCreateView, because updateDownloadingUI and
     * startFirmwareInstall read it and a lateinit read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager
    /**
     * Dismissed and set back to null by dismissUpdateDialog when the fragment pauses.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Makes the menu provider get added at most once per view; onDestroyView resets it so a
     * recreated view adds a new one.
     */
    private var hasRegisteredObserver = false
    /**
     * Must be set before onCreateView, which uses it to look up the device from the macAddress
     * argument.
     */
    lateinit var mBluetoothUtils: BluetoothUtils

    /**
     * Scoped to this fragment, so its state goes away with the fragment.
     */
    private val firmwareViewModelProvider: Lazy<FirmwareUpdateViewModel> =
        viewModels<FirmwareUpdateViewModel>()

    /**
     * Scoped to the activity, so the same instance, with its battery, case and connection
     * LiveData, is shared with other screens of that activity.
     */
    private val detailedInfoViewModelProvider: Lazy<BudsDetailedInfoViewModel> =
        activityViewModels<BudsDetailedInfoViewModel>()

    /**
     * Read through value by several methods, each time for the same macAddress.
     */
    private val navArgsProvider = navArgs<FirmwareUpdateFragmentArgs>()

    /**
     * Not private, so the file picker can be launched from outside the fragment; a cancelled pick
     * delivers null and leaves firmwareUri and the screen unchanged.
     */
    val filePickerLauncher =
        registerForActivityResult(
            PickFirmwareFile()
        ) { uri: Uri? ->
            uri?.let {
                firmwareUri = it
                startFirmwareInstall()
            }
        }

    /**
     * Only RESULT_OK starts an install; if the result carries no data, firmwareUri becomes null
     * and startFirmwareInstall falls back to startUpdate(null).
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                firmwareUri = result.data?.data
                startFirmwareInstall()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Every later binding!! in the fragment depends on this assignment, and onViewCreated runs
        // after it.
        binding = DataBindingUtil.inflate(inflater, R.layout.firmware_update, container, false, null)

        // postValue hands the title to the main thread later instead of setting it at once.
        getBudsActivityViewModel().titleLiveData.postValue(getString(R.string.firmware_updates))
        binding!!.setViewModel(getFirmwareViewModel())
        binding!!.setLifecycleOwner(viewLifecycleOwner)

        // Set device
        getFirmwareViewModel().bluetoothDevice = mBluetoothUtils.getRemoteDevice2(navArgsProvider.value.macAddress)

        // Sync data
        getDetailedInfoViewModel().setBluetoothDevice(navArgsProvider.value.macAddress)
        // Only a launch from the notification action forces a fresh read of the buds values.
        if (requireActivity().intent.action == "action_launch_from_notification") {
            getDetailedInfoViewModel().fetchBudsValues()
        }

        // Any emission, whatever its value, reports the device with the firmware version known at
        // that moment and then resets to the initial layout, which may itself start a polling
        // check.
        getDetailedInfoViewModel().fetchStatus.observe(viewLifecycleOwner) {
            getFirmwareViewModel().onDeviceConnected(navArgsProvider.value.macAddress, getDetailedInfoViewModel().firmwareVersion.value)
            updateInitialUI()
        }

        // Observers
        getFirmwareViewModel().stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                // States not matched below fall to the empty else and leave the screen as it is.
                FirmwareManager.FirmwareState.IDLE -> {
                    hasPendingUpdate = false
                    updateInitialUI()
                }
                FirmwareManager.FirmwareState.UP_TO_DATE -> {
                    hasPendingUpdate = false
                    updateVersionUpToDateUI()
                }
                FirmwareManager.FirmwareState.AVAILABLE -> {
                    updateLatestFirmwareFoundUI()
                }
                FirmwareManager.FirmwareState.DOWNLOADING -> {
                    updateDownloadingUI()
                }
                // Shows the failure detail together with the done and confirm buttons, and confirm
                // starts the install again.
                FirmwareManager.FirmwareState.DOWNLOAD_FAILED -> {
                    updateDownloadFailedUI()
                    hasPendingUpdate = true
                }
                else -> {}
            }
        }
        // updateDownloadingUI also writes the release notes to this footer text, so whichever runs
        // last is what remains on screen.
        getFirmwareViewModel().statusTextLiveData.observe(viewLifecycleOwner) { statusText ->
            binding!!.footerBinding.aboutText.text = statusText
        }
        // The primary and confirm buttons both run the same install path, and the cancel and done
        // buttons both act as a back press.
        binding!!.primaryButton.setOnClickListener {
            startFirmwareInstall()
        }
        binding!!.cancelButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding!!.doneButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding!!.confirmButton.setOnClickListener {
            startFirmwareInstall()
        }

        // After a disconnect the update details stay visible with the done and confirm buttons,
        // while all the other sections are hidden.
        getDetailedInfoViewModel().disconnectLiveData.observe(viewLifecycleOwner) { disconnected ->
            if (disconnected == true) {
                hideStatusViews()
                binding!!.contentBinding.root.visibility = View.VISIBLE
                updateButtonVisibility(shouldShow = true)
            }
        }
        // Only an explicit false while a download is running raises the out of case dialog; null
        // and true are ignored.
        getDetailedInfoViewModel().interruptLiveData.observe(viewLifecycleOwner) { inCase ->
            if (inCase == false && getFirmwareViewModel().isDownloading) {
                getBudsActivityViewModel().dialogLiveData.value =
                    BudsActivityViewModel.DialogType.FIRMWARE_BUDS_OUT_OF_CASE
            }
        }
        // A null progress moves the bar to 0, but formatPercent still receives the null.
        getFirmwareViewModel().progressLiveData.observe(viewLifecycleOwner) { progress ->
            binding!!.footerBinding.percentText.text = BudsRegistry.formatPercent(progress)
            binding!!.footerBinding.progressBar.progress = progress ?: 0
        }
        // Once connected, done and confirm are hidden; a false or null value does nothing.
        getDetailedInfoViewModel().statusLiveData.observe(viewLifecycleOwner) { connected ->
            if (connected == true) {
                updateButtonVisibility(shouldShow = false)
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        // Callbacks are released before the view goes away, and the flag reset lets the next view
        // register its menu provider again.
        getFirmwareViewModel().releaseCallbacks()
        hasRegisteredObserver = false
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        super.onViewCreated(view, savedInstanceState)

        // Window-insets handling
        if (BudsRegistry.isAndroid15OrLater()) {

            // The margins are read once, before the listener exists, so each inset dispatch adds
            // to the layout value instead of to the previous result: a margin of 16 with an inset
            // of 48 stays 64 on every pass instead of growing.
            val cancelButtonMargin =
                (binding!!.cancelButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

            val doneButtonMargin =
                (binding!!.doneButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

            val primaryButtonMargin =
                (binding!!.primaryButton.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

            // Returning insets unconsumed lets child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                setBottomMargin(binding!!.cancelButton, cancelButtonMargin, bottomInset)
                setBottomMargin(binding!!.doneButton, doneButtonMargin, bottomInset)
                setBottomMargin(binding!!.primaryButton, primaryButtonMargin, bottomInset)
                insets
            }
        }

        getBudsActivityViewModel().setLoading(false)

        // Collected in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            getBudsActivityViewModel().stateFlow.collect {
                // stateFlow emits repeatedly; the flag adds the menu provider at most once per view, and
                // not while a download is running. It waits for the next emission with no
                // download.
                if (!getFirmwareViewModel().isDownloading && !hasRegisteredObserver) {
                    hasRegisteredObserver = true
                    // With State.CREATED the provider stays while the view lifecycle is at least
                    // CREATED and is removed when the view is destroyed.
                    requireActivity().addMenuProvider(
                        LocalUpdateMenuProvider(this@FirmwareUpdateFragment),
                        viewLifecycleOwner,
                        Lifecycle.State.CREATED
                    )
                }
            }
        }
    }

    /**
     * Only the two firmware file dialog types get a dialog here; every other type is ignored by
     * this fragment.
     */
    override fun handleDialogType(dialogType: BudsActivityViewModel.DialogType) {
        when(dialogType) {
            BudsActivityViewModel.DialogType.PHONE_FIRMWARE_UPDATE -> {
                showAlertDialog(
                    getString(R.string.system_software_update),
                    getString(R.string.document_picker_description)
                )
            }
            BudsActivityViewModel.DialogType.XP8021_FIRMWARE_UPDATE -> {
                showAlertDialog(
                    null,
                    getString(R.string.xp8021_firmware_description)
                )
            }
            else -> {}
        }
    }

    /**
     * A null or blank title or message is left out of the dialog, and the single positive button
     * only dismisses it; the shown dialog is stored in the inherited dialog property.
     */
    fun showAlertDialog(title: String?, message: String?) {
        val builder = MaterialAlertDialogBuilder(requireContext())
        if (title != null && !title.isBlank()) {
            builder.setTitle(title)
        }
        if (message != null && !message.isBlank()) {
            builder.setMessage(message)
        }
        builder.setPositiveButton(
            R.string.choose_a_file
        ) { dialogInterface, _ -> dialogInterface.dismiss() }
        dialog = builder.show()
    }

    override fun onPause() {
        Log.d(TAG, "onPause: ")
        // Dismisses the dialog before the fragment pauses, so it does not outlive the visible
        // screen.
        dismissUpdateDialog()
        super.onPause()
    }

    fun dismissUpdateDialog() {
        // Checks activity for null first, because requireActivity throws when the fragment is
        // detached; the done button is re-enabled either way, through safe calls that also work
        // after the view is gone.
        if(activity != null && !requireActivity().isFinishing) {
            alertDialog?.dismiss()
            alertDialog = null
        }
        binding?.doneButton?.isEnabled = true
    }

    /**
     * The first call creates or looks up the activity-scoped instance; later calls return the same
     * one.
     */
    fun getDetailedInfoViewModel(): BudsDetailedInfoViewModel = detailedInfoViewModelProvider.value

    /**
     * The first call creates the fragment-scoped instance; later calls return the same one.
     */
    fun getFirmwareViewModel(): FirmwareUpdateViewModel = firmwareViewModelProvider.value

    // Firmware Update - UI

    private fun updateInitialUI() {
        Log.d(TAG, "updateInitialUI: ")
        hideStatusViews()

        binding!!.bannerBinding.root.visibility = View.VISIBLE
        binding!!.primaryButton.text = context?.getString(R.string.check_update)

        showUpdateButton()
        updateButtonVisibility(shouldShow = false)

        // With polling on, a check is requested in POLLING mode and the update available layout is
        // shown right away, without waiting for stateLiveData to report AVAILABLE.
        if (getDetailedInfoViewModel().pollingEnabled) {
            getFirmwareViewModel().checkForUpdates(
                false,
                FirmwareManager.FirmwareUpdateMode.POLLING
            )
            updateLatestFirmwareFoundUI()
        }
    }

    fun showUpdateButton() {
        binding!!.primaryButton.isEnabled = true
        binding!!.primaryButton.visibility = View.VISIBLE
    }

    /**
     * Every layout method calls this first and then makes only its own sections visible, so the
     * sections never overlap.
     */
    fun hideStatusViews() {
        binding!!.checkingUpdateProgress.visibility = View.GONE
        binding!!.headerBinding.root.visibility = View.GONE
        binding!!.detailBinding.root.visibility = View.GONE
        binding!!.footerBinding.root.visibility = View.GONE
        binding!!.contentBinding.root.visibility = View.GONE
        binding!!.bannerBinding.root.visibility = View.GONE
    }

    /**
     * The done button alone remains, with the default vertical padding, under the header showing
     * the updated time.
     */
    private fun updateVersionUpToDateUI() {
        Log.d(TAG, "updateVersionUpToDateUI: ")
        binding!!.primaryButton.visibility = View.GONE
        binding!!.doneButton.visibility = View.VISIBLE
        binding!!.confirmButton.visibility = View.GONE
        setButtonPadding(binding!!.doneButton, true)
        hideStatusViews()
        binding!!.headerBinding.root.visibility = View.VISIBLE
        binding!!.headerBinding.fwUpdatedTime.visibility = View.VISIBLE
    }

    /**
     * updateButtonVisibility(true) hides the primary button again, so the retry action the user
     * sees is the confirm button.
     */
    private fun updateDownloadFailedUI() {
        Log.d(TAG, "updateDownloadFailedUI: ")
        hideStatusViews()
        binding!!.detailBinding.root.visibility = View.VISIBLE
        binding!!.primaryButton.isEnabled = true
        binding!!.primaryButton.text = context?.getString(R.string.retry)
        updateButtonVisibility(shouldShow = true)
    }

    /**
     * Suppresses the lint check on the formatted version and size string used below.
     */
    @SuppressLint("StringFormatInvalid")
    fun updateDownloadingUI() {
        Log.d(TAG, "updateDownloadingUI: ")
        hideStatusViews()
        binding!!.footerBinding.root.visibility = View.VISIBLE
        binding!!.doneButton.visibility = View.GONE
        binding!!.primaryButton.isEnabled = false
        binding!!.primaryButton.text = context?.getString(R.string.downloading)
        binding!!.primaryButton.visibility = View.VISIBLE
        binding!!.cancelButton.visibility = View.GONE
        val mac = navArgsProvider.value.macAddress
        // startFirmwareInstall stores 0 just before calling this, so a new install starts at 0
        // percent; on a later state change the stored value is shown.
        val percent = mMotoBudsPreferencesManager.getFirmwareUpdateProgress(mac)
        binding!!.footerBinding.percentText.text = BudsRegistry.formatPercent(percent)
        binding!!.footerBinding.progressBar.progress = percent

        // Without upgradeData the footer keeps its previous version text and notes.
        getFirmwareViewModel().upgradeData?.let { data ->
            binding!!.footerBinding.versionText.text = context?.getString(
                R.string.upgrade_msg_version_size,
                data.version,
                data.size
            )
            binding!!.footerBinding.aboutText.text =
                Html.fromHtml(data.about, Html.FROM_HTML_MODE_COMPACT)
            val locale = Locale.getDefault()
            // For language pt and country BR this builds pt-rBR; the map is tried with pt-rBR
            // first, then pt, and if neither key exists the HTML about text stays and a flavor log
            // is written.
            val locale2 = locale.language + "-r" + locale.country
            Log.d(
                logTag,
                "current localization " +
                        locale.country + " " + locale2 + " country " + locale.language
            )

            // A null or empty map skips the localized lookup entirely.
            data.localizedAboutMap?.takeIf { it.isNotEmpty() }?.let { map ->
                when {

                    map.containsKey(locale2) ->
                        binding!!.footerBinding.aboutText.text = map[locale2]

                    map.containsKey(locale.language) ->
                        binding!!.footerBinding.aboutText.text = map[locale.language]

                    else -> BudsRegistry.logPrcFlavor()
                }
            }
        }
        updateButtonVisibility(shouldShow = false)
    }

    fun updateLatestFirmwareFoundUI() {
        Log.d(TAG, "updateLatestFirmwareFoundUI: ")
        hideStatusViews()
        binding!!.contentBinding.root.visibility = View.VISIBLE
        binding!!.primaryButton.text = context?.getString(R.string.download_update)
        showUpdateButton()
        // The download button is enabled only when buttonEnabledLiveData is true; a null value
        // keeps it disabled.
        binding!!.primaryButton.isEnabled = getBudsActivityViewModel().buttonEnabledLiveData.value ?: false

        getFirmwareViewModel().upgradeData?.let { data ->
            binding!!.contentBinding.versionText.text = context?.getString(
                R.string.upgrade_msg_version_size,
                data.version,
                data.size
            )
            binding!!.contentBinding.aboutText.text =
                Html.fromHtml(data.about, Html.FROM_HTML_MODE_COMPACT)
            val locale = Locale.getDefault()
            val locale2 = locale.language + "-r" + locale.country
            Log.d(
                logTag,
                "current localization " +
                        locale.country + " " + locale2 + " country " + locale.language
            )

            // Same lookup as in updateDownloadingUI, but it writes to the content section instead
            // of the footer.
            data.localizedAboutMap?.takeIf { it.isNotEmpty() }?.let { map ->
                when {

                    map.containsKey(locale2) ->
                        binding!!.contentBinding.aboutText.text = map[locale2]

                    map.containsKey(locale.language) ->
                        binding!!.contentBinding.aboutText.text = map[locale.language]

                    else -> BudsRegistry.logPrcFlavor()
                }
            }
        }
        updateButtonVisibility(shouldShow = false)
    }

    /**
     * true hides the primary button and shows done and confirm with the compact padding; false
     * hides done and confirm and leaves the primary button as it was.
     */
    fun updateButtonVisibility(shouldShow: Boolean) {
        if (shouldShow) {
            setButtonPadding(binding!!.doneButton, false)
            binding!!.primaryButton.visibility = View.GONE
            binding!!.doneButton.visibility = View.VISIBLE
            binding!!.confirmButton.visibility = View.VISIBLE
        } else {
            binding!!.doneButton.visibility = View.GONE
            binding!!.confirmButton.visibility = View.GONE
        }
    }

    /**
     * The left and right padding is copied from the primary button so the buttons line up, and
     * only the vertical padding switches between the default height and gap_20.
     */
    fun setButtonPadding(button: MaterialButton, isDefault: Boolean) {
        val defaultHeight = resources.getDimensionPixelSize(R.dimen.default_button_height)
        val normalHeight = resources.getDimensionPixelSize(R.dimen.gap_20)

        if (isDefault) {
            button.setPadding(
                binding!!.primaryButton.paddingLeft,
                defaultHeight,
                binding!!.primaryButton.paddingRight,
                defaultHeight
            )
        } else {
            button.setPadding(
                binding!!.primaryButton.paddingLeft,
                normalHeight,
                binding!!.primaryButton.paddingRight,
                normalHeight
            )
        }
    }

    // Firmware Update - Actions

    fun startFirmwareInstall() {
        // The stored progress is reset before the checks, so it is 0 even when a dialog below
        // stops the install.
        mMotoBudsPreferencesManager.setFirmwareUpdateProgress(0, navArgsProvider.value.macAddress)
        // Only an explicit false counts as out of the case; null goes on to the battery check.
        if (getDetailedInfoViewModel().interruptLiveData.value == false) {
            getBudsActivityViewModel().dialogLiveData.value = BudsActivityViewModel.DialogType.FIRMWARE_BUDS_OUT_OF_CASE
        } else {
            val leftPower = getDetailedInfoViewModel().leftBudBatteryLiveData.value
            val rightPower = getDetailedInfoViewModel().rightBudBatteryLiveData.value
            val casePower = getDetailedInfoViewModel().caseBatteryLiveData.value

            // All three levels must be known and at least 50: 80, 49 and 90 raise the low battery
            // dialog, while 50, 50 and 50 go ahead.
            if (leftPower == null || rightPower == null || casePower == null ||
                (leftPower < 50 || rightPower < 50 || casePower < 50)) {
                getBudsActivityViewModel().dialogLiveData.value = BudsActivityViewModel.DialogType.FIRMWARE_LOW_BATTERY
            } else {
                updateDownloadingUI()
                val uri = firmwareUri

                // A picked file is first copied on the phone, and the update starts with the
                // resulting path in the callback; with no file the view model gets null.
                if (uri != null) {
                    FirmwareUtils.copyFromPhoneInstallFirmware(requireContext(), uri) { path ->
                        getFirmwareViewModel().startUpdate(path)
                    }
                } else {
                    getFirmwareViewModel().startUpdate(null)
                }
            }
        }
    }

    companion object {
        /**
         * Derived from the caller, so log lines from this fragment carry its own tag.
         */
        private val TAG = AppLog.LogTag.getCallerTag()

        // Keeps the layout margin and adds the bottom system inset on top of it
        fun setBottomMargin(button: MaterialButton, margin: Int, inset: Int) {
            // Assigning the params back to the button is what requests a new layout; changing the
            // object alone would not be picked up.
            val params = button.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = margin + inset
            button.layoutParams = params
        }
    }
}
