/*
 * When [kind] is 1, this handles the result of a companion-device association request started from
 * a detail activity; any other kind does nothing. An OK result with data yields a Bluetooth device
 * address, taken from the returned intent or else from the activity. The view model is then told
 * the permission was granted, presence observation starts for that address, and a service is
 * started. A non-OK result or missing data reports failure to the activity. A result with data but
 * no device in it only logs and returns, without reporting failure.
 */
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
import com.motorola.motobuds.common.BudsRegistry as IntentUtils
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.fragment.DevicesListFragment
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.SendBugFragment
import kotlinx.coroutines.launch

/**
 * Serves several callbacks; [kind] selects the behaviour and [target] is the
 * object the callback works on.
 */
class ResultCallback(val kind: Int, val target:Any) :
    ActivityResultCallback<Any?> {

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
                        // Starts as the activity's stored address. It is kept when the intent's
                        // device has no address, and also when the lookup below throws, since the
                        // catch only logs and falls through.
                        var deviceAddress: String = activity.deviceAddress
                        try {
                            IntentUtils.getBluetoothDevice(data, "android.companion.extra.DEVICE")
                                ?.let { device ->
                                    if (device.address != null) {
                                        deviceAddress = device.address!!
                                    }
                                } ?: run {
                                Log.e(
                                    tag,
                                    "No Bluetooth device found in intent. Finishing activity."
                                )
                                // This returns from onActivityResult itself, so no permission is
                                // stored and nothing is observed or started, and
                                // onAssociationFailed is not called on this path.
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
                        // The coroutine is not awaited, so the presence call below may run before
                        // the permission has been stored.
                        model.viewModelScope.launch { model.setCdmPermission(true) }

                        activity.companionDeviceManager.startObservingDevicePresence(deviceAddress)

                        // A failure to start the service is logged and swallowed, leaving the
                        // association steps above in effect.
                        try {
                            Log.d(tag, "startCDMService: ")
                            val mIntent = Intent(activity, MotoBudBindCompanionService::class.java)
                            activity.startService(mIntent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e(tag, "error in startCDMService: ${Unit}")
                        }
                    } else {
                        activity.onAssociationFailed()
                    }
                } else {
                    activity.onAssociationFailed()
                }
            }
        }
    }
}
