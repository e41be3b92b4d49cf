/*
 * Keeps the firmware screen's three bottom buttons clear of the system bars by applying each
 * button's own base inset along with the bottom system-bar inset.
 */
package app.buds.ui

import android.view.View
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class FirmwareWindowInsetsListener(
    private val fragment: FirmwareUpdateFragment,
    private val startInset: Int,
    private val doneInset: Int,
    private val checkUpdatesInset: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View, windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Only system-bar insets are read, so a 48 px navigation bar gives all three buttons a
        // bottom value of 48.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        with(fragment) {
            FirmwareUpdateFragment.applyBottomInset(binding!!.startLocalOTA, startInset, insets.bottom)
            FirmwareUpdateFragment.applyBottomInset(binding!!.doneButton, doneInset, insets.bottom)
            FirmwareUpdateFragment.applyBottomInset(
                binding!!.checkUpdates, checkUpdatesInset, insets.bottom
            )
        }
        // The insets are returned unchanged.
        return windowInsets
    }
}
