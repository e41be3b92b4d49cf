/*
 * Adapts the equalizer view's change callback to data binding: every value change fires the
 * inverse-binding listener, which then reads the view's values back.
 */
package adapters

import androidx.databinding.InverseBindingListener
import com.motorola.motobuds.layouts.GeqView

/**
 * Reports a change of the equalizer graph's values to the two-way binding that writes them back.
 */
class GeqValuesListener(private val attrChanged: InverseBindingListener) : GeqView.ValuesChangedListener {
    override fun onValuesChanged() {
        attrChanged.onChange()
    }
}
