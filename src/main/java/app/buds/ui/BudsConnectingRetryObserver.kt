/*
 * After a failed connection retry, asks the view model to fetch bud values again, but only while
 * the fragment still shows the connecting state.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import device.BudState as ConnectionState

class BudsConnectingRetryObserver(private val fragment: BudsDetailFragment) : (Boolean) -> Unit {
    override fun invoke(retryFailed: Boolean) {
        if (!retryFailed)
            return

        if (fragment.budState == ConnectionState.CONNECTING) {
            fragment.viewModel.fetchBudsValues()
        }
    }
}
