/*
 * Handles a dialog button by reporting a negative choice to the enclosing BudsDetailFragment,
 * passing 6 for modes 3 and 4 and 1 for any other mode, and then dismissing the dialog.
 */
package app.buds.ui

import android.view.View
import com.motorola.motobuds.ui.fragment.AlertDialogFragment
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

internal class GestureModeClickListener(
    private val mode: Int,
    private val fragment: AlertDialogFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (this.mode == 3 || this.mode == 4) {
            (this.fragment.requireParentFragment() as BudsDetailFragment).handleEarCanalNegativeClick(6)
        } else {
            (this.fragment.requireParentFragment() as BudsDetailFragment).handleEarCanalNegativeClick(1)
        }
        this.fragment.dismiss()
    }
}
