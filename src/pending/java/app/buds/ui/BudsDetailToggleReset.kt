/*
 * Unchecks the ancBinding primary button only when the signal is exactly false; true and null
 * leave the button as it is.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import app.databinding.DetailedInfoBindingBase

class BudsDetailToggleReset(
    private val fragment: BudsDetailFragment
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        if (p1 == false) {
            (fragment.binding as DetailedInfoBindingBase).ancBinding.primaryButton.isChecked =
                false
        }
    }
}
