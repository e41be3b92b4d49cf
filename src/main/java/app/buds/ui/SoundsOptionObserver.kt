/*
 * Observer callback setting the fifth switch to each value; the fragment's binding must exist, or
 * it throws.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.SoundsFragment

/** Shows the earbuds' low latency state on its switch. */
class SoundsOptionObserver(private val fragment: SoundsFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.binding!!.fifthSwitch.isChecked = enabled
    }
}
