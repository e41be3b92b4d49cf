/*
 * Casts its argument to FocusTargetNode and returns F1.b_2.o0's result.
 */
package b0

import androidx.compose.ui.focus.FocusTargetNode

object q_2 : (Any?) -> Any? {
    override fun invoke(focusTarget: Any?): Any? {
        return F1.b_2.o0(focusTarget as FocusTargetNode)
    }
}
