/*
 * Sets the toolbar title to the received nullable String, then posts a TaskRunnable to the toolbar
 * so that it runs later on the UI thread.
 */
package app.ui.listeners

import com.motorola.motobuds.ui.activity.PairingActivity
import app.common.TaskRunnable

class PairingTitleLambda(
    val activity: PairingActivity,
) : kotlin.jvm.internal.Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(arg0: Any?): Any? {
        (arg0 as String?).let { str ->
            activity.binding.toolbarBinding.toolbar.setTitle(str)
            activity.binding.toolbarBinding.toolbar.post(TaskRunnable(19, activity))
        }
        return Unit
    }
}
