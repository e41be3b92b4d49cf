/*
 * Opens the gesture settings dialog for the current buds. It first points the gesture view model
 * at the buds' address, initialises it with the model id and the enabled flag, and selects the
 * both-long-tap gesture. Only then does it build the dialog arguments.
 */
package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import app.buds.ui.GestureSettingsDialog
import input.event.GestureType
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.viewmodel.getBudsInfo
import com.motorola.motobuds.viewmodel.isSolreMexSupportedOnDevice

class GestureSettingsDialogOpener(private val fragment: AudioSharerFragment,
                                  private val enabled: Boolean): () -> Unit {

    override fun invoke() {
        with (fragment) {
            gestureControlsViewModel.macAddress = budsInfoViewModel.getBudsInfo().address
            gestureControlsViewModel.init(2, budsInfoViewModel.modelId.get(), enabled)
            gestureControlsViewModel.onGestureClicked(GestureType.BothLongTapGesture.INSTANCE, true, true)
            val dialogTitle = getString(R.string.prefs_mic_source_option_title)
            // False when the fragment has no context, such as when it is detached.
            val isDeviceCDMAssociated = context?.let {
                with(BudsRegistry) {
                    isAssociatedDevice(it, budsInfoViewModel.getBudsInfo().address)
                }
            } ?: false
            // The tag lookup stops a second dialog from stacking on repeated calls, though the
            // view model steps above still run each time.
            if (parentFragmentManager.findFragmentByTag("GestureSettingsDialog") == null) {
                GestureSettingsDialog().apply {
                    this.arguments = Bundle().apply {
                        putString("title", dialogTitle)
                        putString("subTitle", null)
                        // The model id is stored as its string form.
                        putString("modelId", budsInfoViewModel.modelId.get().toString())
                        putBoolean("isSolreMexSupported", budsInfoViewModel.isSolreMexSupportedOnDevice())
                        putBoolean("isDeviceCDMAssociated", isDeviceCDMAssociated)
                    }
                }.show(parentFragmentManager, "GestureSettingsDialog")
            }
        }
    }
}
