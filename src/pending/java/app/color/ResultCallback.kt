package app.color

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.motorola.motobuds.MotoBudBindCompanionService
import com.motorola.motobuds.R
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.IntentUtils
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.fragment.DevicesListFragment
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.SendBugFragment
import kotlinx.coroutines.launch
import review.AppReviewHost
import text.StringCompareUtils

/**
 * Serves several callbacks; [kind] selects the behaviour and [target] is the
 * object the callback works on.
 */
class ResultCallback(val kind: Int, val target:Any) : DoubleTransform,
    ActivityResultCallback<Any?>, TabLayoutMediator.TabConfigurationStrategy,
    OnCompleteListener<Any?> {

    /**
     * This is the same curve shape without the constant and linear offset. With scale 1, offset 0
     * and exponent 2, an x of 0.5 gives 0.25.
     */
    override fun transform(x: Double): Double {
        val curve = target as TransferCurve
        val scale = curve.scale
        return if (x >= curve.threshold) {
            Math.pow(scale * x + curve.offset, curve.exponent)
        } else {
            x * curve.linearSlope
        }
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            1 -> {
                val activity = target as BudsDetailedInfoActivity
                val activityResult = result as ActivityResult
                val tag = BudsDetailedInfoActivity.TAG
                Log.d(AppLog.LogTag.getCallerTag(), "Associate: CDM result: $activityResult")
                if (activityResult.resultCode ==  Activity.RESULT_OK) {
                    val data: Intent? = activityResult.data

                    if (data != null) {
                        // The activity's address is kept when the device has no address or the
                        // lookup throws.
                        var deviceAddress: String = activity.deviceAddress
                        try {
                            IntentUtils.getBluetoothDevice(data, "android.companion.extra.DEVICE")
                                ?.let { device ->
                                    if (device.address != null) {
                                        deviceAddress = device.address!!
                                    }
                                } ?: run {
                                // With no device in the intent, this returns without observing
                                // presence, starting the service or calling onAssociationFailed.
                                Log.e(
                                    tag,
                                    "No Bluetooth device found in intent. Finishing activity."
                                )
                                return
                            }
                        } catch (e: Exception) {
                            Log.e(
                                AppLog.LogTag.getCallerTag(),
                                "Associate: Exception: $e"
                            )
                        }

                        Log.d(
                            AppLog.LogTag.getCallerTag(),
                            "Associate: startObservingDevicePresence: $deviceAddress"
                        )

                        val model = activity.viewModel
                        // The permission flag is stored before presence observation starts.
                        model.viewModelScope.launch { model.setCdmPermission(true) }

                        activity.companionDeviceManager.startObservingDevicePresence(deviceAddress)

                        // A failure to start the service is logged, not rethrown.
                        try {
                            Log.d(tag, "startCDMService: ")
                            val mIntent = Intent(activity, MotoBudBindCompanionService::class.java)
                            activity.startService(mIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e(tag, "error in startCDMService: ${Unit}")
                        }
                    } else {
                        // Missing result data is treated like a non-OK result.
                        activity.onAssociationFailed()
                    }
                } else {
                    activity.onAssociationFailed()
                }
            }

            2 -> {
                val fragment = target as DevicesListFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode ==  Activity.RESULT_OK) {
                    val intentData: Intent? = activityResult.data
                    val macAddress: String? = intentData?.getStringExtra("macAddress")
                    Log.d(
                        DevicesListFragment.TAG, "device list tutorial completed " +
                                "$intentData "
                    )
                    // A null or empty address does nothing. Otherwise the first bonded device with
                    // that address is opened; if none matches, nothing happens.
                    if (macAddress != null && !StringCompareUtils.isEmptyText(macAddress)) {
                        fragment.bondedDevices.firstOrNull { it.macAddress == macAddress }?.let {
                            fragment.openDeviceDetails(it)
                        }
                    }
                }
            }

            3 -> {
                val fragmentFirmwareUpdate = target as FirmwareUpdateFragment
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK ) {
                    val uri = activityResult.data?.data
                    if (uri != null) {
                        // The read grant is persisted so the chosen file stays readable beyond
                        // this result.
                        fragmentFirmwareUpdate.requireContext().contentResolver.takePersistableUriPermission(
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        fragmentFirmwareUpdate.binding!!.primaryButton.visibility = View.GONE
                        fragmentFirmwareUpdate.binding!!.cancelButton.visibility = View.VISIBLE
                        fragmentFirmwareUpdate.selectedFileUri = uri
                        // The options menu is rebuilt to reflect the selected file.
                        fragmentFirmwareUpdate.requireActivity().invalidateOptionsMenu()
                        fragmentFirmwareUpdate.awaitingFileSelection = false
                    }
                }
            }

            else -> {
                val fragment = target as SendBugFragment
                val activityResult = result as ActivityResult

                // Only RESULT_CANCELED shows the toast; every other code is ignored.
                if (activityResult.resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(fragment.requireActivity(),
                        fragment.getString(R.string.send_failed),
                        Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The array needs a label for every tab position, or indexing throws.
        val labels = target as Array<String>
        tab.setText(labels[position])
    }

    override fun onComplete(task: Task<Any?>) {
        val host = target as AppReviewHost
        // This runs on any completion, success or failure. apply() writes asynchronously before
        // the host is notified.
        host.preferences().sharedPreferences().edit().putBoolean("user_app_review_shown", true).apply()
        host.onReviewFlowCompleted()
    }
}
