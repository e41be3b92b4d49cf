/*
 * A ContentDrawScope that forwards drawing calls to a wrapped CanvasDrawScope and tracks which
 * DrawModifierNode is drawing. drawNodeWithScope installs a node, its coordinator, layout
 * direction, canvas and size, runs the node's draw, then restores the earlier values so calls nest
 * and unwind. drawContent, called from inside a draw, finds the next draw nodes and draws each
 * through its owner's shared scope. When none come first, it hands the canvas to a coordinator
 * instead.
 */
package app.draw

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.util.toSize

public class DelegatingDrawScope private constructor(val canvasDrawScope: CanvasDrawScope) :
    DrawScope by canvasDrawScope, ContentDrawScope {

    public constructor() : this(CanvasDrawScope())

    /**
     * This must be non-null when drawContent runs. Only drawNodeWithScope sets it, and it restores
     * the previous value afterward.
     */
    public var currentNode: DrawModifierNode? = null

    override val density: Float
        get() = canvasDrawScope.density

    override val fontScale: Float
        get() = canvasDrawScope.fontScale

    override val layoutDirection: LayoutDirection
        get() = canvasDrawScope.layoutDirection

    override val drawContext: DrawContext
        get() = canvasDrawScope.drawContext

    override val center: Offset
        get() = canvasDrawScope.center

    override val size: Size
        get() = canvasDrawScope.size

    override fun drawContent() {

        val canvas = drawContext.canvas
        val node = currentNode!!
        // Kind bits: 2 marks a layout node, 4 marks a draw node.
        var drawNode: Modifier.Node? = node.node.o
        // The search runs only when m on node.node.o has bit 4 set. The scan then stops at the
        // first node whose l has bit 4, or gives up with null if bit 2 appears first.
        if (drawNode != null && (drawNode.m and 4) != 0) {
            while (drawNode != null) {
                if ((drawNode.l and 2) != 0) {
                    drawNode = null
                    break
                }
                if ((drawNode.l and 4) != 0) {
                    break
                }
                drawNode = drawNode.o
            }
        } else {
            drawNode = null
        }
        if (drawNode != null) {
            var stack: MutableVector<Modifier.Node>? = null
            while (drawNode != null) {
                if (drawNode is DrawModifierNode) {
                    val coordinator = requireCoordinator(drawNode, 4)
                    val nodeSize = coordinator.l.toSize()
                    requireOwner(coordinator.layoutNode).sharedDrawScope.drawNodeWithScope(
                        canvas = canvas,
                        size = nodeSize,
                        coordinator = coordinator,
                        node = drawNode
                    )
                } else if ((drawNode.l and 4) != 0 && drawNode is DelegatingNode) {
                    // A delegating node is expanded in place. With exactly one bit-4 delegate,
                    // that delegate becomes the next node at once. With two or more, all of them
                    // go onto the stack, including the first one already held in drawNode.
                    var delegate = drawNode.delegate
                    var count = 0
                    while (delegate != null) {
                        if ((delegate.l and 4) != 0) {
                            count++
                            if (count == 1) {
                                drawNode = delegate
                            } else {
                                if (stack == null) {
                                    // The stack is created only when a second bit-4 delegate is
                                    // found, with room for 16 entries.
                                    stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                }
                                if (drawNode != null) {
                                    stack.add(drawNode)
                                    drawNode = null
                                }
                                stack.add(delegate)
                            }
                        }
                        delegate = delegate.o
                    }
                    if (count == 1) {
                        continue
                    }
                }
                // This is reached after drawing a node, or after a delegating node with zero or
                // several bit-4 delegates. pop supplies the next node, and a null ends the loop.
                drawNode = pop(stack)
            }
        } else {
            // No draw node comes before a layout node, so drawing passes to the coordinator,
            // stepping to its s when a1() is currentNode's own node.
            var coordinator = requireCoordinator(node, 4)
            if (coordinator.a1() == node.node) {
                coordinator = coordinator.s!!
            }
            coordinator.l1(canvas)
        }
    }

    public fun drawNodeWithScope(
        canvas: Canvas,
        size: Size,
        coordinator: NodeCoordinator,
        node: DrawModifierNode
    ) {
        val previous = currentNode
        currentNode = node

        val wrapperLayoutDirection: LayoutDirection = coordinator.layoutNode.layoutDirection
        val drawParams = canvasDrawScope.j

        val prevDensity = drawParams.a
        val prevLayoutDirection = drawParams.b
        val prevCanvas = drawParams.c
        val prevSize = drawParams.d
        drawParams.a = coordinator
        drawParams.b = wrapperLayoutDirection
        drawParams.c = canvas
        drawParams.d = size

        // save and restore bracket the node's draw, so canvas changes made inside it do not reach
        // the caller.
        canvas.save()

        with(node) { draw() }

        canvas.restore()

        drawParams.a = prevDensity
        drawParams.b = prevLayoutDirection
        drawParams.c = prevCanvas
        drawParams.d = prevSize
        currentNode = previous
    }

    /**
     * With density 2.5, 8.dp gives 20f, and 20f.toDp() gives back 8.dp.
     */
    override fun Dp.toPx(): Float =
        canvasDrawScope.density * value

    override fun Float.toDp(): Dp =
        (this / canvasDrawScope.density).dp
}
