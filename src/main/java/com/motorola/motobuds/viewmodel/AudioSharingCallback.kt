/*
 * Sets the LiveData to whether AUDIO_SHARING is on for the connected device and the passed flag is
 * true; a null flag throws only when the feature check passes.
 */
package com.motorola.motobuds.viewmodel

import androidx.lifecycle.MutableLiveData
import app.bud.features.BudsFeature

/**
 * Callback for audio sharing feature flag check
 */
class AudioSharingCallback(
    private val model: BudsDetailedInfoViewModel,
    private val liveData: MutableLiveData<Boolean>
) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        val shareOn = model.budsFeatureManager.isFeatureEnabled(
            model.connectedDevice.id.toString(),
            BudsFeature.AUDIO_SHARING,
            null
        ) && enabled!!
        liveData.value = shareOn
    }
}
