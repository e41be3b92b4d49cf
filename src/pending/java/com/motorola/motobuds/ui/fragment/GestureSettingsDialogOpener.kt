package com.motorola.motobuds.ui.fragment

import android.os.Bundle
import app.buds.ui.GestureSettingsDialog
import app.gesture.model.GestureType
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry

class GestureSettingsDialogOpener(private val fragment: AudioSharerFragment,
                                  private val enabled: Boolean): () -> Unit {

    override fun invoke() {
        with (fragment) {
            // The MAC address is set before init, which also gets the model id and the enabled
            // flag.
            gestureControlsViewModelDelegate.value.macAddress = budsInfoViewModel.getBudsInfo().address
            gestureControlsViewModelDelegate.value.init(2, budsInfoViewModel.deviceModel.value.id, enabled)
            // Preselects the both-long-tap gesture before the dialog opens.
            gestureControlsViewModelDelegate.value.onGestureClicked(GestureType.BothLongTapGesture.gesture, true, true)
            val dialogTitle = getString(R.string.prefs_mic_source_option_title)
            // Without a context the CDM association flag falls back to false.
            val isDeviceCDMAssociated = context?.let {
                with(BudsRegistry) {
                    it.isDeviceCDMAssociated(budsInfoViewModel.getBudsInfo().address)
                }
            } ?: false
            // The tag check stops a second copy of the dialog when invoked repeatedly.
            if (parentFragmentManager.findFragmentByTag("GestureSettingsDialog") == null) {
                GestureSettingsDialog().apply {
                    this.arguments = Bundle().apply {
                        putString("title", dialogTitle)
                        putString("subTitle", null)
                        // The model id is passed as a string, not an int.
                        putString("modelId", budsInfoViewModel.deviceModel.value.id.toString())
                        putBoolean("isSolreMexSupported", budsInfoViewModel.isSolreMexSupportedOnDevice())
                        putBoolean("isDeviceCDMAssociated", isDeviceCDMAssociated)
                    }
                }.show(parentFragmentManager, "GestureSettingsDialog")
            }
        }
    }
}
