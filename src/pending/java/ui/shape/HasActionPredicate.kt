/*
 * True only when node.r() returns a semantics config that merges its descendants' semantics and
 * contains SemanticsActions.h. A null config gives false.
 */
package ui.shape

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsActions

internal object HasActionPredicate : Function1<LayoutNode, Boolean> {
    override fun invoke(node: LayoutNode): Boolean {
        return node.r()?.let { config ->
            config.isMergingSemanticsOfDescendants && config.contains(SemanticsActions.h)
        } ?: false
    }
}
