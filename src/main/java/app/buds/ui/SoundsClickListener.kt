/*
 * Handles clicks on the sounds screen. actionId 0 sends the auto-volume switch state to the buds,
 * and any other actionId navigates to the equalizer using the activity view model's MAC address.
 */
package app.buds.ui

import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.SoundsFragment
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

class SoundsClickListener(
    val fragment: SoundsFragment,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val viewModel: BudsDetailedInfoViewModel
        when (actionId) {
            0 -> {
                // For this action, clicks from any view other than CustomSwitchPreference are
                // ignored.
                if (view is CustomSwitchPreference) {
                    viewModel = fragment.viewModel
                    val checked = view.isChecked
                    Log.d(BudsDetailedInfoViewModel.TAG, "value is $checked")
                    val query = viewModel.autoVolumeLiveData
                    // The requested state is sent as value 1 or 0 and counts as applied only when
                    // the call returns 0. On null or any other result autoVolumeLiveData is set to
                    // the opposite state, so turning the switch on and getting back 3 leaves it
                    // false.
                    if (checked) {
                        val value = viewModel.twsBudsManager.setSettingValue(25, 1, viewModel.bluetoothDevice.address)
                        if (value != null && value == 0) {
                            Log.d(BudsDetailedInfoViewModel.TAG, "AutoVolume Toggle turned on successfully")
                            query.setValue(true)
                        } else {
                            Log.d(BudsDetailedInfoViewModel.TAG, "failed to set AutoVolume Toggle")
                            query.setValue(false)
                        }
                    } else {
                        val value2 = viewModel.twsBudsManager.setSettingValue(25, 0, viewModel.bluetoothDevice.address)
                        if (value2 != null && value2 == 0) {
                            Log.d(BudsDetailedInfoViewModel.TAG, "AutoVolume Toggle turned off successfully")
                            query.setValue(false)
                        } else {
                            Log.d(BudsDetailedInfoViewModel.TAG, "failed to set AutoVolume Toggle")
                            query.setValue(true)
                        }
                    }
                }
            }
            else -> {
                val macAddress = fragment.activityViewModel.macAddress
                // The MAC address is read at click time, so it reflects the activity view model's
                // value at that moment.
                BudsRegistry.navigate(fragment.findNavController(), ActionsLaunchEqualizerDirections(macAddress))
            }
        }
    }
}
