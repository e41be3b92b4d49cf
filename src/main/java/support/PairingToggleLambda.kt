/*
 * Function object taking a visibility; false makes the logo view GONE, so it frees its space.
 */
package support

import androidx.core.view.isVisible
import com.motorola.motobuds.ui.activity.PairingActivity

/**
 * Shows or hides the pairing toolbar's action view.
 */
class PairingToggleLambda(private val activity: PairingActivity) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        activity.binding.toolbarBinding.logoView.isVisible = visible
    }
}
