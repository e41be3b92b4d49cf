/*
 * One object serves four callback interfaces, casting target to whatever the called method needs:
 * a two-piece transfer curve, activity results for three screens chosen by kind, tab labels from a
 * string array, and a task completion that records a preference flag before notifying its host. A
 * target of the wrong type throws ClassCastException when that method runs. onActivityResult
 * treats every kind other than 2 or 3 as the bug-report screen.
 */
package app.color

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.fragment.DevicesListFragment
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.SendBugFragment
import review.AppReviewHost
import text.StringCompareUtils

// The parts of ResultCallback that stay out of the build. transform, onConfigureTab and onComplete
// are library lambdas R8 merged into it (Compose's colour-space transfer curve, Material's tab
// labels, Play's in-app review flow); kinds 2, 3 and the rest come from another version of their
// screens (DevicesListFragment, FirmwareUpdateFragment, SendBugFragment), which each register their
// own result callback. Nothing builds ResultCallback with these kinds.
class ResultCallbackLeftOut(val kind: Int, val target: Any) : DoubleTransform,
    ActivityResultCallback<Any?>, TabLayoutMediator.TabConfigurationStrategy,
    OnCompleteListener<Any?> {

    /**
     * This is the same curve shape without the constant and linear offset. With scale 1, offset 0
     * and exponent 2, an x of 0.5 gives 0.25.
     */
    override fun transform(x: Double): Double {
        val curve = target as TransferCurve
        val scale = curve.scale
        // The curve splits at threshold. With threshold 0.5 and linearSlope 0.1, an x of 0.2 gives
        // 0.02 from the linear piece, while any x from 0.5 up takes the power piece.
        return if (x >= curve.threshold) {
            Math.pow(scale * x + curve.offset, curve.exponent)
        } else {
            x * curve.linearSlope
        }
    }

    /**
     * kind is fixed at construction, so one instance handles one screen's results; result must be
     * an ActivityResult in every branch.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                val fragment = target as DevicesListFragment
                val activityResult = result as ActivityResult
                // Only RESULT_OK is acted on; any other code leaves the list screen as it is.
                if (activityResult.resultCode ==  Activity.RESULT_OK) {
                    val intentData: Intent? = activityResult.data
                    // A missing intent or extra leaves the address null.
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
                        // The fragment's binding must still exist when the result arrives, since
                        // !! throws on null.
                        fragmentFirmwareUpdate.binding!!.primaryButton.visibility = View.GONE
                        fragmentFirmwareUpdate.binding!!.cancelButton.visibility = View.VISIBLE
                        fragmentFirmwareUpdate.selectedFileUri = uri
                        // The options menu is rebuilt to reflect the selected file.
                        fragmentFirmwareUpdate.requireActivity().invalidateOptionsMenu()
                        // The flag is cleared only for RESULT_OK with a non-null uri, so a
                        // cancelled or empty pick leaves it set.
                        fragmentFirmwareUpdate.awaitingFileSelection = false
                    }
                }
            }

            else -> {
                val fragment = target as SendBugFragment
                val activityResult = result as ActivityResult

                // Only RESULT_CANCELED shows the toast; every other code is ignored.
                if (activityResult.resultCode == Activity.RESULT_CANCELED) {
                    // requireActivity throws if the fragment is no longer attached when the result
                    // comes in.
                    Toast.makeText(fragment.requireActivity(),
                        fragment.getString(R.string.send_failed),
                        Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * position indexes labels directly, so the array order must match the tab order.
     */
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
        // The host is notified after the flag is put, and apply updates the in-memory preferences
        // at once, so reads made from this callback already see true.
        host.onReviewFlowCompleted()
    }
}
