/*
 * A no-argument callback that opens PairingActivity from a devices list fragment only when y() is
 * true and P is non-null; otherwise it does nothing.
 */
package app.buds.ui

import android.content.Intent
import com.motorola.motobuds.ui.activity.PairingActivity
import com.motorola.motobuds.ui.fragment.DevicesListFragment

class OpenPairingAction(private val fragment: DevicesListFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.y() && fragment.P != null) {
            fragment.startActivity(Intent(fragment.requireContext(), PairingActivity::class.java))
        }
    }
}
