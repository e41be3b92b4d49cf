/*
 * Writes each reported value to the third switch; throws if the fragment's binding is null.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.SoundsFragment

/** Shows the earbuds' bass enhancement state on its switch. */
class SoundsCheckObserver(private val fragment: SoundsFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.binding!!.thirdSwitch.isChecked = enabled
    }
}
