/*
 * Stop handler: clears the reset state and resets the buds view model, without touching case
 * recording or the dialog.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.BudsDetailFragment

class BudsDetailStopAction(
    private val fragment: BudsDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setResetState(false)
        fragment.budsViewModel.reset()
    }
}
