/*
 * Same as SelectedOptionSetter: stores the given index in its Ref.IntRef.
 */
package app.solremex

import kotlin.jvm.internal.Ref

class SelectedOptionSetterAlt(private val selection: Ref.IntRef) : (Int) -> Unit {
    override fun invoke(index: Int) {
        this.selection.element = index
    }
}
