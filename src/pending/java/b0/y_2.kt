/*
 * Holds one FocusTargetNode and calls its o1 on each invocation.
 */
package b0

import androidx.compose.ui.focus.FocusTargetNode

class y_2(private val node: FocusTargetNode) : () -> Unit {
    override fun invoke() {
        node.o1()
    }
}
