/*
 * Shows or hides the tutorial toolbar's action view directly from the Boolean it receives.
 */
package app.ui.listeners

import androidx.core.view.isVisible
import com.motorola.motobuds.ui.activity.TutorialActivity

class TutorialViewVisibility(
    val activity: TutorialActivity
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        activity.mBinding.includedLayout.actionView.isVisible = visible
    }
}
