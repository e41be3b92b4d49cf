/*
 * Click listener built for one dialog state; only state 2 reaches the parent BudsDetailFragment
 * before the dialog closes.
 */
package ui

import android.view.View
import com.motorola.motobuds.ui.fragment.AlertDialogFragment
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

/**
 * The negative button of the ear-canal test dialog (states 2, 3 and 4). With an earlier result on
 * the earbuds (state 2) it starts a fresh test; the others only close the dialog.
 */
class OptionNegativeClickListener(
    private val state: Int,
    private val fragment: AlertDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog must be a child of BudsDetailFragment, or requireParentFragment or the cast
        // throws.
        if (state == 2) {
            (fragment.requireParentFragment() as BudsDetailFragment).handleEarCanalNegativeClick(1)
        }
        fragment.dismiss()
    }
}
