/*
 * Close handler for the detail screen: it turns case recording off on the fragment, then dismisses
 * the fragment's dialog.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.BudsDetailFragment

class BudsDetailCloseAction(
    private val fragment: BudsDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.toggleCaseRecording(false)
        fragment.dismissDialog()
    }
}
