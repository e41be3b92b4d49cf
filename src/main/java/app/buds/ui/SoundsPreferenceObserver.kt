/*
 * Observer callback setting the fourth switch to each value; the fragment's binding must exist, or
 * it throws.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.SoundsFragment

/** Shows the earbuds' hi-res state on its switch. */
class SoundsPreferenceObserver(private val fragment: SoundsFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.binding!!.fourthSwitch.isChecked = enabled
    }
}
