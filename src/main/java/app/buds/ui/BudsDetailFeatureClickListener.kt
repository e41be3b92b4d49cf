/*
 * Serves several detail-screen controls with one class: the option fixed at construction picks the
 * branch, and each branch reads the fragment's navigation controller, arguments and view models at
 * click time. Options 0, 1 and 3, and any other value, navigate. Option 2 turns case recording on
 * or off through the fragment, or first hands dual connection to the activity as a UI event.
 */
package app.buds.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.materialswitch.MaterialSwitch
import com.motorola.motobuds.common.BudsRegistry
import app.model.BudModel as BudsModel
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel

/**
 * Handles clicks for several detail-screen controls, with option choosing which branch runs.
 */
class BudsDetailFeatureClickListener(
    private val detailFragment: BudsDetailFragment,
    private val option: Int
) : View.OnClickListener {

    /**
     * Option never changes, so one instance always runs the same branch; every value other than 0
     * to 3 takes the last one.
     */
    override fun onClick(v: View) {
        when (option) {
            0 -> {
                // Only navigate while the detail screen is the current destination
                val destination = detailFragment.findNavController().currentDestination
                // Navigating from a destination other than the detail screen could act from the
                // wrong graph node, so the click is ignored then.
                if (destination != null && destination.id == 2131362257) {
                    val navController = detailFragment.findNavController()
                    val bundle = Bundle()
                    // The target receives page_index 2 and no navigation options.
                    bundle.putInt("page_index", 2)
                    navController.navigate(2131361883, bundle, null)
                    // Reported only after navigate returns, so a navigation that throws reports
                    // nothing.
                    detailFragment.detailViewModel.onPageOpened(detailFragment.args.macAddress)
                }
            }
            1 -> {
                // OBOE devices with valid values for keys 4 and 5 open the address-based screen
                if (detailFragment.deviceViewModel.deviceInfo.modelId == BudsModel.OBOE.id) {
                    val state = detailFragment.deviceViewModel.repository.findDeviceState(detailFragment.args.macAddress)
                    // A value of -1 is treated as unset; all four values for keys 4 and 5 must be
                    // set, and state must exist, before the address-based screen is opened.
                    if (state != null && state.firstValue(4) != -1 && state.secondValue(4) != -1 &&
                        state.firstValue(5) != -1 && state.secondValue(5) != -1
                    ) {
                        val macAddress = detailFragment.args.macAddress
                        // The directions carry the device's mac address to the gesture menu.
                        val directions = ActionFragmentBudsDetailsToFragmentGestureMenu(macAddress)
                        BudsRegistry.navigateSafely(detailFragment.findNavController(), directions)
                        // Returning here skips the fallback navigation below.
                        return
                    }
                }
                // Reached for other models, for a missing state or for any -1 value; for example,
                // an OBOE whose firstValue(5) is -1 lands here.
                val navController = detailFragment.findNavController()
                // navigate throws IllegalArgumentException when the target is unreachable from the
                // current destination; it is logged rather than left to crash the click.
                try {
                    navController.navigate(2131362271, null, null)
                } catch (e: IllegalArgumentException) {
                    Log.e(BudsRegistry.TAG, "Can not navigate to destination")
                }
            }
            2 -> {
                // The switch's checked state has already flipped by the time onClick runs, so
                // isChecked is the requested new state.
                if (v is MaterialSwitch) {
                    val checked = v.isChecked
                    val message = "CaseRecordingButton: Switch clicked. isChecked=$checked"
                    Log.d(BudsDetailFragment.TAG, message)
                    if (checked) {
                        // While dual connection is enabled, turning on case recording raises a UI
                        // event instead of enabling recording directly.
                        if (detailFragment.deviceViewModel.dualConnectionEnabled.value == true) {
                            val event = BudsActivityViewModel.UiEvent.DUAL_CONNECTION_DISABLE
                            // Setting the activity's uiEvent is all this branch does; recording is
                            // not turned on here.
                            detailFragment.activityViewModel.uiEvent.value = event
                        } else {
                            // Also reached when the dual-connection value is null, since only true
                            // raises the event.
                            detailFragment.turnOnCaseRecording(checked)
                        }
                    } else {
                        // Because checked picked the branch, turnOffCaseRecording always receives
                        // false here, and turnOnCaseRecording always receives true.
                        detailFragment.turnOffCaseRecording(checked)
                    }
                }
            }
            3 -> {
                val macAddress = detailFragment.args.macAddress
                val navController = detailFragment.findNavController()
                val bundle = Bundle()
                // The mac address goes under the key macAddress; no other argument is passed.
                bundle.putString("macAddress", macAddress)
                navController.navigate(2131361882, bundle, null)
            }
            else -> {
                // An action that carries no arguments.
                val directions = ActionOnlyNavDirections(2131361867)
                BudsRegistry.navigateSafely(detailFragment.findNavController(), directions)
            }
        }
    }
}
