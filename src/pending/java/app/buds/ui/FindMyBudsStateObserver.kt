/*
 * Swaps the primary and secondary icons between two image pairs according to the reported boolean,
 * and forwards the value to stateLiveData only when updateViewModel is false.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.FindMyBudsFragment

class FindMyBudsStateObserver(
    val fragment: FindMyBudsFragment,
    val updateViewModel: Boolean
) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        // A null value throws here through !!, before any icon changes.
        if (value!!) {
            fragment.binding!!.primaryIcon.setImageResource(2131231176)
            fragment.binding!!.secondaryIcon.setImageResource(2131231018)
        } else {
            fragment.binding!!.primaryIcon.setImageResource(2131231175)
            fragment.binding!!.secondaryIcon.setImageResource(2131231016)
        }
        if (!updateViewModel) {
            fragment.viewModel.stateLiveData.k(value)
        }
    }
}
