/*
 * On a true disconnect signal it disables the detail screen's UI, calls the review prompt check
 * with false and sets the disconnected state, then reports the new status in the background.
 */
package app.buds.ui

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import connection.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BudsDisconnectedObserver(private val fragment: BudsDetailFragment) : (Boolean) -> Unit {
    override fun invoke(disconnected: Boolean) {
        Log.d(BudsDetailFragment.TAG, "setupDeviceConnection: disconnected: $disconnected")
        // A false signal changes nothing.
        if (!disconnected)
            return

        fragment.uiEnabled = false
        fragment.showReviewPromptIfNeeded(false)
        fragment.updateBudState(ConnectionState.DISCONNECTED)

        // The report runs on the IO dispatcher within the fragment's lifecycle scope.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            BudsDisconnectedReporter(fragment).report()
        }
    }
}
