/*
 * Handles clicks on the sounds screen for two actions selected by clickType. Type 0 writes bass
 * enhancement setting 30 to the buds for the switch's new state and reports the outcome through
 * bassEnhancementLiveData. Any other type handles the spatial audio entry: it is gated first by
 * the third preference being focusable, else a toast appears, then by DolbyHelper.getStatus, where
 * enabled launches the Dolby intent and disabled opens a dialog whose positive button is handled
 * by MultiDialogClickListener.
 */
package app.buds.ui

import android.util.Log
import android.view.View
import android.widget.Toast
import audio.dolby.DolbyHelper
import app.dolby.DolbyUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import app.ui.listeners.MultiDialogClickListener
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.SoundsFragment
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

/**
 * clickType 0 selects the bass enhancement path; every other value selects the spatial audio path.
 */
class SoundsFragmentClickHandler(
    val fragment: SoundsFragment,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                // Views that are not a CustomSwitchPreference are ignored on this path.
                if (v is CustomSwitchPreference) {
                    val checked = v.isChecked
                    Log.d(BudsDetailedInfoViewModel.TAG, "value is $checked")
                    val bassEnhancementLiveData = fragment.viewModel.bassEnhancementLiveData
                    // setting 30 is bass enhancement: 1 turns it on, 0 turns it off
                    if (checked) {
                        val ret = fragment.viewModel.twsBudsManager.setSettingValue(
                            30,
                            1,
                            fragment.viewModel.bluetoothDevice.address
                        )
                        // A null return and any non-zero code both count as failure; the LiveData
                        // then gets the state from before the click, e.g. turning on with a return
                        // of 2 posts false.
                        if (ret == null || ret != 0) {
                            Log.d(
                                BudsDetailedInfoViewModel.TAG,
                                "failed to set BassEnhancement Toggle"
                            )
                            bassEnhancementLiveData.setValue(false)
                        } else {
                            Log.d(
                                BudsDetailedInfoViewModel.TAG,
                                "BassEnhancement Toggle turned on successfully"
                            )
                            bassEnhancementLiveData.setValue(true)
                        }
                    } else {
                        val ret = fragment.viewModel.twsBudsManager.setSettingValue(
                            30,
                            0,
                            fragment.viewModel.bluetoothDevice.address
                        )
                        // Turning off fails the same way and then posts true, the state the switch
                        // had before.
                        if (ret == null || ret != 0) {
                            Log.d(
                                BudsDetailedInfoViewModel.TAG,
                                "failed to set BassEnhancement Toggle"
                            )
                            bassEnhancementLiveData.setValue(true)
                        } else {
                            Log.d(
                                BudsDetailedInfoViewModel.TAG,
                                "BassEnhancement Toggle turned off successfully"
                            )
                            bassEnhancementLiveData.setValue(false)
                        }
                    }
                }
            }
            else -> {
                Log.d(AppLog.tag(), "onSpatialAudioToggle: setOnClickListener")
                // Focusability of the third preference acts as the availability check; a
                // non-focusable preference only produces a long toast.
                if (fragment.binding!!.thirdPreference.isFocusable) {
                    val enabled = DolbyHelper.getStatus(fragment.requireContext())
                    if (enabled) {
                        // onSpatialAudioLaunch runs before startActivity, so it is called even if
                        // starting the activity throws.
                        fragment.onSpatialAudioLaunch()
                        fragment.requireContext().startActivity(DolbyUtil.getLaunchIntent(), null)
                    } else {
                        // The dialog is built and shown anew on each click; its negative button
                        // uses SoundsDialogDismisser and its positive button a
                        // MultiDialogClickListener made with 3 and the fragment.
                        val positiveText = fragment.getString(2132017394)
                        val message = fragment.getString(2132017393)
                        val builder = DialogBuilder(fragment.requireContext(), 0)
                        builder.setTitle(fragment.getString(2132017395))
                        builder.setMessage(message)
                        builder.setPositiveButton(positiveText, MultiDialogClickListener(3, fragment))
                        builder.setNegativeButton(2132017313, SoundsDialogDismisser())
                        builder.show()
                    }
                } else {
                    // The toast uses the application context rather than the fragment itself.
                    Toast.makeText(
                        fragment.context?.applicationContext,
                        fragment.getString(2132017960),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
