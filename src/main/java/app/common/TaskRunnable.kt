/*
 * Copies the toolbar's current title into the layout that wraps it; the kind given at construction
 * is never read in run.
 */
package app.common

import com.motorola.motobuds.ui.activity.PairingActivity

/**
 * Posted on the pairing toolbar once its title is set (kind 19, the only one posted): the
 * collapsing layout around the toolbar takes the new title. (app/tasks/MainThreadTask's kind 19
 * sets a toolbar switch that this layout does not have.)
 */
class TaskRunnable(private val kind: Int, private val activity: PairingActivity) : Runnable {
    override fun run() {
        activity.binding.toolbarBinding.toolbarLayout.title = activity.binding.toolbarBinding.toolbar.title
    }
}
