/*
 * Orders two semantics nodes by the value each holds under SemanticsProperties.n, using
 * ZIndexDefault for any node whose config lacks it, and returns the result of comparing a's value
 * to b's.
 */
package ui.shape

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties

internal object FloatPropertyComparator : Function2<SemanticsNode, SemanticsNode, Int> {
    override fun invoke(a: SemanticsNode, b: SemanticsNode): Int {
        val az = a.config.getOrElse(SemanticsProperties.n, ZIndexDefault)
        val bz = b.config.getOrElse(SemanticsProperties.n, ZIndexDefault)
        return az.compareTo(bz)
    }
}
