package app.gesture

import androidx.compose.foundation.gestures.AbstractDragScope
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableNode

/**
 * Stores the active drag scope on the node, then runs the block
 * with the node's own drag scope wrapper.
 */
private class DraggableDragJob(
    private val node: DraggableNode,
    private val block: suspend AbstractDragScope.() -> Unit
) {
    suspend fun run(dragScope: DragScope) {
        // Set before the block runs, so the node holds this drag's scope for the whole block.
        node.dragScope = dragScope
        block(node.abstractDragScope)
    }
}
