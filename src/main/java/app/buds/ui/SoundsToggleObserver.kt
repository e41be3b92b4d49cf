/*
 * Observer callback setting the second switch to each value; the fragment's binding must exist, or
 * it throws.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.SoundsFragment

/** Shows the earbuds' auto volume state on its switch. */
class SoundsToggleObserver(private val fragment: SoundsFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.binding!!.secondSwitch.isChecked = enabled
    }
}
