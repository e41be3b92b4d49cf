/*
 * Sets the volume boost switch's visibility once the model is known, based on whether the feature
 * is supported for that model and whether the device is an India SKU.
 */
package app.buds.ui

import android.util.Log
import android.view.View
import com.motorola.motobuds.ui.fragment.SoundsFragment
import app.bud.features.BudsFeature

class VolumeBoostInitObserver(private val fragment: SoundsFragment) : (Boolean) -> Unit {
    override fun invoke(showVolumeBoostNavigation: Boolean) {
        // Without a model in the state holder, the visibility is left unchanged.
        val variant = fragment.viewModel.stateHolder.get() ?: return
        // A SKU value that is not yet set counts as not India.
        val isRegionIndia = fragment.viewModel.indiaSku.value ?: false
        val showVolumeBoost =
            fragment.budsFeatureManager.isFeatureSupported(variant, BudsFeature.VOLUME_BOOST, isRegionIndia)
        Log.d(SoundsFragment.TAG, "Volume Boost init: model: $variant India SKU: $isRegionIndia")

        if (showVolumeBoost)
            fragment.binding!!.volumeBoostSwitch.visibility = View.VISIBLE
        else
            fragment.binding!!.volumeBoostSwitch.visibility = View.GONE
    }
}
