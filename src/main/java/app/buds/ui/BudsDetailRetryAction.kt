/*
 * Retry handler: clears the reset state, turns case recording back on through the
 * permission-checked path, then dismisses the dialog.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.BudsDetailFragment

class BudsDetailRetryAction(
    private val fragment: BudsDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setResetState(false)
        fragment.toggleCaseRecordingWithPermissionCheck(true)
        fragment.dismissDialog()
    }
}
