/*
 * Handles taps in the oboe fragment according to the action code given at construction. Code 0
 * stores the device's address in preferences and steps back one screen. Any other code pops the
 * back stack to root and then opens the main screen.
 */
package app.zendadex

import android.view.View
import app.cds.CdsUtil
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment
import com.motorola.motobuds.viewmodel.getDevice

public class TutorialClickListener(
    private val fragment: OboeZendaDexFragment,
    private val action: Int
): View.OnClickListener  {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.mMotoBudsPreferencesManager
                    .addBudsMacAddress(fragment.viewModel.getDevice().address)
                // The address is saved before navigating, so it is stored even though this screen
                // is left.
                CdsUtil.findNavController(fragment).popBackStack()
            }
            else -> {
                // Passing false keeps the root destination itself, so main_fragment is pushed on
                // top of it.
                CdsUtil.findNavController(fragment).popBackStack(R.id.root, false)
                CdsUtil.findNavController(fragment)
                    .navigate(R.id.main_fragment, null, null)
            }
        }
    }
}
