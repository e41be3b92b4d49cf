/*
 * Collects earbud logs for the device whose MAC address comes in the navigation arguments, then
 * opens an external bug-report activity. onViewCreated resolves the device, starts collection on
 * the activity-scoped SendBugViewModel and observes its sendEnabled, uiState and progress
 * LiveData, while the send button only forwards clicks to the view model. A progress value above
 * zero shows a determinate progress dialog built by createDialog. IDLE, DONE, SEND_FAILED and
 * NOT_AVAILABLE each dismiss that dialog and null progressDialog, so the next progress update
 * rebuilds it. onDestroyView resets the shared view model so a later instance starts from IDLE.
 */
package com.motorola.motobuds.ui.fragment

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BluetoothUtils
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.SendBugViewModel
import logcollect.SendState as SendLogUIState
import dagger.hilt.android.AndroidEntryPoint
import app.model.BudModel
import app.databinding.ProgressCardBinding
import app.databinding.TextButtonBindingBase
import javax.inject.Inject
import app.buds.ui.SendBugCancelListener as CancelListener
import app.buds.ui.FirmwareUpdateFragmentArgs
import app.buds.ui.HiltSendBugFragment

@AndroidEntryPoint
class SendBugFragment : HiltSendBugFragment<TextButtonBindingBase>() {

    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared with other
     * fragments of the same activity.
     */
    private val sendBugViewModelOwner: SendBugViewModel by activityViewModels()
    private val detailedInfoViewModelOwner: BudsDetailedInfoViewModel by activityViewModels()
    /**
     * Only macAddress is read from these arguments.
     */
    private val argsDelegate: FirmwareUpdateFragmentArgs by navArgs()

    /**
     * Registered as a field initializer, which meets the rule that result callers are registered
     * before the fragment is started; the result is only logged.
     */
    private val bug2goLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.d(TAG, "bug2goLauncher: $result")
        }

    /**
     * Injected by Hilt and used in onViewCreated to turn the MAC address into a device.
     */
    @Inject
    lateinit var bluetoothUtils: BluetoothUtils

    companion object {
        private val TAG = AppLog.get()
    }

    /**
     * Paired with binding2: createDialog sets both, but only progressDialog is cleared when a
     * state dismisses the dialog.
     */
    private var progressDialog: AlertDialog? = null
    private var binding2: ProgressCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.send_bug_fragment, container, false)
        // Sets the title shown by the shared budsViewModel.
        budsViewModel.title.value = getString(R.string.settings_send_bug_report)
        // Uses the view lifecycle so bound LiveData stops updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is activity-scoped, so without this reset a DONE left in uiState would
        // replay to the next view's observer and launch the report again.
        getViewModel().releaseCallbacks()
        getViewModel().uiState.value = SendLogUIState.IDLE
        getViewModel().sendEnabled.value = true
        // Dismissed here so the dialog does not outlive the view it belongs to.
        progressDialog?.dismiss()
        progressDialog = null
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        budsViewModel.setLoading(false)
        // Assigned before collectLogs, so the view model holds this device when collection starts.
        getViewModel().device = bluetoothUtils.getBluetoothDevice(argsDelegate.macAddress)

        getViewModel().collectLogs()
        binding.titleText.text =
            getString(R.string.device_info_enhanced) + " - " + argsDelegate.macAddress
        // Builds the dialog without showing it; the progress observer shows it.
        createDialog()
        binding.actionButton.setOnClickListener { getViewModel().sendButtonClick() }
        // sendEnabled also gates the progress dialog below, so one flag drives both the button and
        // the dialog.
        getViewModel().sendEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.actionButton.isEnabled = enabled
        }

        getViewModel().uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                SendLogUIState.IDLE -> {
                    Log.d(TAG, "SendLogUIState: Idle ")
                    // Nulling the field lets the progress observer build a fresh dialog for a
                    // later send.
                    if (progressDialog?.isShowing == true) progressDialog?.dismiss()
                    progressDialog = null

                }

                // No dialog change here; the dialog only appears once progress rises above zero.
                SendLogUIState.SENDING -> {
                    Log.d(TAG, "SendLogUIState: Sending ")
                }

                SendLogUIState.DONE -> {
                    Log.d(TAG, "SendLogUIState: Done ")
                    if (progressDialog?.isShowing == true) progressDialog?.dismiss()
                    progressDialog = null
                    // Runs before the report activity is chosen, whichever package ends up being
                    // launched.
                    getViewModel().sendLogs(requireContext());
                    // Maps the reported hardware version to the model name passed as issue category
                    val modelName =
                        when (detailedInfoViewModelOwner.modelId.get()) {
                            BudModel.OBOE.hardwareVersion -> BudModel.OBOE.modelName
                            BudModel.GUITAR.hardwareVersion -> BudModel.GUITAR.modelName
                            BudModel.FLUTE.hardwareVersion -> BudModel.FLUTE.modelName
                            BudModel.BASS.hardwareVersion -> BudModel.BASS.modelName
                            else -> ""
                        }
                    Log.d(TAG, "startMotorolaBug2GoActivity: Buds model name: $modelName")
                    // The full package is tried when the registry reports it; otherwise the lite
                    // package is checked first.
                    if (BudsRegistry.hasBug2Go(requireContext())) {
                        try {
                            val intent: Intent = Intent().apply {
                                component = ComponentName(
                                    "com.motorola.bug2go",
                                    "com.motorola.bug2go.StartReportActivity"
                                )
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                putExtra("ISSUE_CATEGORY", modelName)
                                putExtra("DESCRIPTION", "Oboe firmware logs")
                                putExtra("SUMMARY", "Bug")

                            }
                            // A missing target activity ends up in the catch below, which logs the
                            // error and leaves the screen unchanged.
                            bug2goLauncher.launch(intent)


                        } catch (e: ActivityNotFoundException) {
                            Log.e(
                                TAG,
                                "startMotorolaBug2GoActivity: bug2go StartReportActivity not found!",
                                e
                            )
                        }
                    }else{
                        var pm: PackageManager = requireContext().getPackageManager()
                        try {
                            // getPackageInfo throws NameNotFoundException when the lite package is
                            // absent; the call is used only as that presence check.
                            pm.getPackageInfo("com.motorola.bug2go.lite", PackageManager.GET_ACTIVITIES)
                        } catch (e: PackageManager.NameNotFoundException) {
                            Log.e(TAG, "startMotorolaBug2GoActivity: bug2go.lite not installed!")
                            // Leaves only this observer call; later state changes are still
                            // observed.
                            return@observe
                        }

                        try {
                            val intent = Intent().apply {
                                component = ComponentName(
                                    "com.motorola.bug2go.lite",
                                    "com.motorola.bug2go.lite.StartReportActivity"
                                )
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                putExtra("ISSUE_CATEGORY", modelName)
                                putExtra("DESCRIPTION", "Oboe firmware logs")
                                putExtra("SUMMARY", "Bug")
                            }
                            bug2goLauncher.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            Log.e(
                                TAG,
                                "startMotorolaBug2GoActivity: bug2go lite StartReportActivity not found!",
                                e
                            )
                        }

                    }
                }

                // The progress dialog is dropped before the toast so a failed send leaves no stale
                // dialog.
                SendLogUIState.SEND_FAILED -> {
                    Log.d(TAG, "SendLogUIState: Failed ")
                    if (progressDialog?.isShowing == true) progressDialog?.dismiss()
                    progressDialog = null
                    android.widget.Toast.makeText(
                        requireActivity(),
                        "Failed to collect logs",
                        android.widget.Toast.LENGTH_LONG
                    ).show()
                }

                SendLogUIState.NOT_AVAILABLE -> {
                    if (progressDialog?.isShowing == true) progressDialog?.dismiss()
                    progressDialog = null
                    Log.d(TAG, "SendLogUIState: Logs Not Available")
                    Toast.makeText(
                        requireActivity(), getString(R.string.enable_all_logs), Toast
                            .LENGTH_SHORT
                    ).show()

                }

                // Reached while uiState holds no value; nothing is changed.
                null -> {
                    Log.d(TAG, "SendLogUIState: null ")
                }
            }
        }

        getViewModel().progress.observe(viewLifecycleOwner) { progress ->
            Log.d(TAG, "sendProgressUI: $progress")
            // Values of zero or below are ignored, so the dialog never shows for an unstarted
            // send.
            if (progress > 0) {
                // With sendEnabled false or unset, updates are dropped; for example, progress 40
                // with sendEnabled true shows the dialog and sets the bar to 40.
                if (binding2 != null && getViewModel().sendEnabled.value == true) {
                    if (progressDialog == null) createDialog()
                    if (progressDialog?.isShowing == false)
                        progressDialog?.show()
                    // Switches the bar from indeterminate to showing the exact value.
                    binding2?.progressIndicator?.isIndeterminate = false
                    binding2?.progressIndicator?.progress = progress
                }
            }
        }
    }

    /**
     * Each call inflates a new ProgressCardBinding and replaces binding2, so binding2 always
     * belongs to the current progressDialog.
     */
    private fun createDialog() {
        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            0
        )
        val inflater = layoutInflater
        binding2 = ProgressCardBinding.inflate(inflater, null, false)
        builder.setView(binding2?.root)
        builder.setCancelable(true)
        // The cancel listener gets this fragment so it can reach the view model through the
        // viewModel property.
        builder.setOnCancelListener(CancelListener(this))
        progressDialog = builder.create()
    }

    /** The send-bug view model, as the dialog's cancel listener reads it. */
    val viewModel: SendBugViewModel @JvmName("sendBugViewModel") get() = sendBugViewModelOwner

    /**
     * Returns the same object as the viewModel property, whose JVM getter is renamed to
     * sendBugViewModel so it does not clash with this method.
     */
    private fun getViewModel(): SendBugViewModel {
        return sendBugViewModelOwner
    }

}
