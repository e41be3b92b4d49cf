/*
 * Turns a numbered option in an AlertDialogFragment into an ear-canal value, passes it to the
 * parent BudsDetailFragment and then dismisses the dialog.
 */
package app.buds.ui

import android.view.View
import com.motorola.motobuds.ui.fragment.AlertDialogFragment
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

class OptionClickListener(
    private val option: Int,
    private val fragment: AlertDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Option to value: 1 gives 0, 2 gives 2, 3 and 4 give 1, and 5 gives 6; any other option
        // sends nothing.
        when (option) {
            // Throws if the dialog has no parent fragment or if the parent is not a
            // BudsDetailFragment.
            1 -> (fragment.requireParentFragment() as BudsDetailFragment).handleEarCanalPositiveClick(0)
            2 -> (fragment.requireParentFragment() as BudsDetailFragment).handleEarCanalPositiveClick(2)
            3, 4 -> (fragment.requireParentFragment() as BudsDetailFragment).handleEarCanalPositiveClick(1)
            5 -> (fragment.requireParentFragment() as BudsDetailFragment).handleEarCanalPositiveClick(6)
        }
        // Runs for every option, including unmatched ones.
        fragment.dismiss()
    }
}
