package app.layout.sync

import androidx.compose.ui.node.a_2
import androidx.compose.ui.node.e_2
import androidx.compose.ui.node.s_2
import app.draw.DelegatingNode
import app.draw.NodeTraversal
import modifier.UiModifier
import util.cache.IndexedVector
import java.util.HashSet

/**
 * Queues nodes together with the observed state they affect and, once the owner
 * runs the scheduled callback, notifies every attached node that reads one of
 * those states.
 */
class ObserverRegistry(val owner: s_2) {

    // Modifier nodes and the state queued for each of them.
    val layoutModifierNodes = IndexedVector<a_2>(arrayOfNulls(16))
    /**
     * Kept index-aligned with layoutModifierNodes; entry i of one belongs with entry i of the
     * other, so both must grow and clear together.
     */
    val layoutModifierStates = IndexedVector<ObservedState<*>>(arrayOfNulls(16))

    // Layout nodes and the state queued for each of them.
    val layoutNodes = IndexedVector<e_2>(arrayOfNulls(16))
    /**
     * Kept index-aligned with layoutNodes in the same way.
     */
    val layoutNodeStates = IndexedVector<ObservedState<*>>(arrayOfNulls(16))

    /**
     * True from the first call until the scheduled callback starts, so repeated calls in between
     * schedule only one callback.
     */
    var pending = false

    fun sendPendingNotifications() {
        // Queued entries are picked up by the callback already scheduled.
        if (pending) return
        pending = true
        owner.l {
            // Cleared before processing, so a call made during processing schedules a fresh
            // callback instead of being dropped.
            pending = false
            // A set, so a node reached from several queued entries is notified only once.
            val invalidated = HashSet<Any?>()

            // Queued layout nodes: search from the head of each node's modifier chain.
            run {
                val nodes = layoutNodes
                val nodeSize = nodes.size
                val states = layoutNodeStates
                // The do-while body runs at least once, so the empty case is guarded here.
                if (nodeSize > 0) {
                    val blist = nodes.content
                    val states2 = states.content
                    var i = 0
                    do {
                        val node = blist[i] as e_2
                        val state = states2[i] as ObservedState<*>
                        if (!node.H.e.isAttached) {
                            // Node has been detached - ignore any changes it may have made.
                        } else {
                            // The search starts at the head of the node's modifier chain, so every
                            // modifier on the layout node is covered.
                            collectInvalidatedNodes(node.H.e, state, invalidated)
                        }
                        i++
                    } while (i < nodeSize)
                }
                // Both vectors are cleared even when every node was detached, so stale pairs never
                // carry over to the next callback.
                nodes.clear()
                states.clear()
            }

            // Queued modifier nodes: search from the node itself.
            run {
                val nodes = layoutModifierNodes
                val states = layoutModifierStates
                val nodeSize = nodes.size
                if (nodeSize > 0) {
                    val blist = nodes.content
                    val states2 = states.content
                    var i = 0
                    do {
                        val node = blist[i] as a_2
                        val state = states2[i] as ObservedState<*>
                        if (!node.isAttached) {
                            // Node has been detached - ignore any changes it may have made.
                        } else {
                            // Searches below the modifier node itself, so modifiers earlier in the
                            // chain are not reached.
                            collectInvalidatedNodes(node, state, invalidated)
                        }
                        i++
                    } while (i < nodeSize)
                }
                nodes.clear()
                states.clear()
            }
            // Notify each collected node once.
            for (node in invalidated) {
                (node as a_2).q1()
            }
        }
    }

    companion object {
        /**
         * Walks the subtree below [node] and adds every modifier node whose consumer
         * reads [state] to [invalidated]. A branch is not searched any further once a
         * node in it provides [state] itself.
         */
        @JvmStatic
        fun collectInvalidatedNodes(
            node: UiModifier.Node,
            state: ObservedState<*>,
            invalidated: HashSet<Any?>,
        ) {
            // The walk works on the node's own node, so a delegate passed in is searched from the
            // node that holds it.
            val self = node.node
            if (!self.isAttached) {
                // Detached nodes are filtered out by the caller before this is reached.
                throw IllegalStateException("visitSubtreeIf called on an unattached node")
            }

            val branches = IndexedVector<UiModifier.Node>(arrayOfNulls(16))
            val child = self.child
            // With no child in the chain the search goes straight to the child layout nodes.
            if (child == null) {
                NodeTraversal.addChildren(branches, self)
            } else {
                branches.add(child)
            }
            outer@ while (branches.isNotEmpty()) {
                // Taking from the end makes the walk depth-first.
                val branch = branches.removeAt(branches.size - 1)
                // 0x20 marks the node kind that can provide or read observed state.
                if ((branch.childKindMask and 0x20) != 0) {
                    var current: UiModifier.Node? = branch
                    while (current != null) {
                        if ((current.kindMask and 0x20) != 0) {
                            var candidate: UiModifier.Node? = current
                            var stack: IndexedVector<UiModifier.Node>? = null
                            while (candidate != null) {
                                if (candidate is StateProviderNode) {
                                    if (candidate is a_2) {
                                        // Only consumers that read this exact state are collected.
                                        if (candidate.w is StateConsumer && candidate.z.contains(state)) {
                                            invalidated.add(candidate)
                                        }
                                    }
                                    if (candidate.providedValues().contains(state)) {
                                        // A provider of the same state hides it from everything
                                        // below, so the rest of this branch and its children are
                                        // skipped.
                                        continue@outer
                                    }
                                } else if ((candidate.kindMask and 0x20) != 0 && candidate is DelegatingNode) {
                                    // Follow the matching delegates; extra ones are kept on a stack.
                                    var delegate = candidate.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindMask and 0x20) != 0) {
                                            count++
                                            if (count == 1) {
                                                // With a single matching delegate the walk moves
                                                // into it without a stack allocation.
                                                candidate = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = IndexedVector(arrayOfNulls(16))
                                                }
                                                if (candidate != null) {
                                                    // Once a second match shows up, the first one, held
                                                    // in candidate, is moved onto the stack as well.
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        // Re-checks the one delegate that candidate now points to.
                                        continue
                                    }
                                }
                                // Yields null when stack is null or empty, which ends the delegate
                                // walk.
                                candidate = NodeTraversal.pop(stack)
                            }
                        }
                        current = current.child
                    }
                }
                // Reached only when the state is not provided anywhere in this branch.
                NodeTraversal.addChildren(branches, branch)
            }
        }
    }
}
