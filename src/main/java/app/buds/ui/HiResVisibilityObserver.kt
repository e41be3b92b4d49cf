/*
 * Shows the hi-res switch only when the current model supports hi-res and the reported
 * availability is exactly 1; any other value, null included, hides it.
 */
package app.buds.ui

import android.view.View
import com.motorola.motobuds.ui.fragment.SoundsFragment
import app.bud.features.BudsFeature

class HiResVisibilityObserver(private val fragment: SoundsFragment) : (Int?) -> Unit {
    override fun invoke(hiResAvailable: Int?) {
        // Without a model in the state holder, the switch stays as it is.
        val variant = fragment.viewModel.stateHolder.get() ?: return
        if (fragment.budsFeatureManager.isFeatureSupported(variant, BudsFeature.HI_RES, null)) {
            fragment.binding!!.hiResSwitch.visibility = hiResAvailable?.let {
                if (hiResAvailable == 1) View.VISIBLE else View.GONE
            } ?: View.GONE
        }
    }
}
