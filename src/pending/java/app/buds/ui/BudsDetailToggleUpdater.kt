/*
 * Copies the signal onto the ancBinding primary button's checked state, treating null like true,
 * so only an explicit false unchecks it.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import app.databinding.DetailedInfoBindingBase

class BudsDetailToggleUpdater(
    private val fragment: BudsDetailFragment
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        (fragment.binding as DetailedInfoBindingBase).ancBinding.primaryButton.isChecked =
            p1 != false
    }
}
