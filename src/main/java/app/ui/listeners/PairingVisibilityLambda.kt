/*
 * Maps a Boolean to toolbar visibility. True hides the toolbar with GONE, so it takes no layout
 * space, and false shows it again. The argument must be a Boolean.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.PairingActivity

class PairingVisibilityLambda(
    val activity: PairingActivity,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg0: Any?): Any? {
        (arg0 as Boolean).let { bool ->
            if (bool) {
                activity.binding.toolbarBinding.toolbar.setVisibility(View.GONE)
            } else {
                activity.binding.toolbarBinding.toolbar.setVisibility(View.VISIBLE)
            }
        }
        return Unit
    }
}
