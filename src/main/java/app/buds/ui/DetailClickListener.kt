/*
 * Handles clicks on a detail screen, with clickType fixing what a click does: 0 opens the
 * activity's popup menu at the view, 1 navigates onward with the device MAC address, and any other
 * value acts on a CustomSwitchPreference. Turning the switch on does not set the feature directly;
 * it unchecks the switch and shows a non-cancelable dialog chosen from isHouseInEar,
 * isTwsConnected and the current audio state. Turning it off calls setAdaptiveHearing(0) at once.
 */
package app.buds.ui

import android.content.Context
import android.media.AudioManager
import android.util.Log
import android.view.View
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.fragment.AlertDialogFragment
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import app.cds.CdsUtil

class DetailClickListener(
    private val fragment: BudsDetailFragment,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                // Precondition: the fragment must be hosted by BudsDetailedInfoActivity and the
                // view must be non-null, or the cast or the !! throws.
                val popupActivity = fragment.activity as BudsDetailedInfoActivity
                popupActivity.showPopUpMenu(view!!)
            }

            1 -> {
                val macAddress = fragment.deviceInfo.macAddress
                // The directions carry the MAC address of the device shown by the fragment.
                val directions = ActionsLaunchOthersFragment(macAddress)
                val navController = CdsUtil.findNavController(fragment)
                BudsRegistry.navigate(navController, directions)
            }

            else -> {

                // Clicks from any other view type are ignored.
                if (view !is CustomSwitchPreference) return

                if (view.isChecked) {
                    // The switch is put back to unchecked before the dialog appears, so it stays
                    // off unless something later checks it.
                    view.setChecked(false)
                    val isHouseInEar = fragment.viewModel.isHouseInEar.value == true
                    val isTwsDisconnected = fragment.viewModel.isTwsConnected.value == false
                    // Checks run in order: isHouseInEar, then disconnection, then audio mode, then
                    // music. For example, isHouseInEar false and isTwsConnected false give 8
                    // without querying AudioManager; a null isTwsConnected counts as connected,
                    // since only false matches.
                    val dialogType = if (isHouseInEar) {
                        2
                    } else if (isTwsDisconnected){
                        8
                    } else {
                        val audioManager = fragment.requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        Log.d(AppLog.LogTag.get(), "Audio mode: " + audioManager.mode)
                        // A ringtone, in-call or communication mode gives 10 before music playback
                        // is checked.
                        if (arrayOf(AudioManager.MODE_RINGTONE, AudioManager.MODE_IN_CALL, AudioManager.MODE_IN_COMMUNICATION).contains(audioManager.mode)) {
                            10
                        } else {
                            val audioManager2 = fragment.requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            val isMusicActive = audioManager2.isMusicActive
                            Log.d(AppLog.LogTag.get(), "Is music: $isMusicActive")
                            if (isMusicActive) {
                                9
                            } else {
                                3
                            }
                        }
                    }
                    // The dialog is kept on the fragment and shown through its child fragment
                    // manager, so it is tied to that fragment.
                    fragment.earCanalTestDialog = AlertDialogFragment.Factory.newInstance(dialogType)
                    fragment.earCanalTestDialog?.isCancelable = false
                    fragment.earCanalTestDialog?.dialog?.setCancelable(false)
                    fragment.earCanalTestDialog?.show(fragment.childFragmentManager, "EarCanalTestDialog")
                } else {

                    Log.d(BudsDetailFragment.LOG_TAG, "Turn OFF adaptive hearing")
                    // Turning off needs no dialog; 0 goes straight to the view model.
                    fragment.viewModel.setAdaptiveHearing(0)
                }
            }


        }
    }
}
