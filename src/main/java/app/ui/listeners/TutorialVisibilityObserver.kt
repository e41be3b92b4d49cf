/*
 * Shows the tutorial button when the flag is true and removes it from layout with GONE when false.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.TutorialActivity

class TutorialVisibilityObserver(private val activity: TutorialActivity) : (Boolean) -> Unit {
    override fun invoke(isCallActive: Boolean) {
        activity.mBinding.button.visibility = if (isCallActive) View.VISIBLE else View.GONE
    }
}
