package app.gesture

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.util.fastAll
import androidx.compose.ui.util.fastAny
import java.util.concurrent.CancellationException
import kotlinx.coroutines.isActive

/**
 * Repeatedly runs [block] for each gesture while the calling coroutine is active.
 * After each gesture, or after a cancelled one, waits until all pointers are up.
 */
public suspend fun PointerInputScope.awaitEachGesture(
    block: suspend AwaitPointerEventScope.() -> Unit
) {
    // The outer context tells cancelling one gesture apart from cancelling the whole input scope.
    val thisLevelScope = kotlin.coroutines.coroutineContext
    awaitPointerEventScope {
        while (thisLevelScope.isActive) {
            try {
                block()
            } catch (e: CancellationException) {
                // Only rethrow when the outer scope is cancelled; otherwise just this gesture
                // ended.
                if (!thisLevelScope.isActive) {
                    throw e
                }
                // Wait for every pointer to lift so the next gesture never starts in the middle of
                // a touch.
                awaitAllPointersUp()
                continue
            }

            try {
                awaitAllPointersUp()
            } catch (e: CancellationException) {
                if (!thisLevelScope.isActive) {
                    throw e
                }
                awaitAllPointersUp()
            }
        }
    }
}

/**
 * Wait for [PointerEvent]s until all pointers are no longer touching the screen.
 */
private suspend fun AwaitPointerEventScope.awaitAllPointersUp() {
    // Returns at once when nothing is pressed in the current event.
    if (currentEvent.changes.fastAll { !it.pressed }) {
        // Fast path, no pointers down
        return
    }
    do {
        // Final pass, so other handlers have seen each event before this check.
        val event = awaitPointerEvent(PointerEventPass.Final)
    } while (event.changes.fastAny { it.pressed })
}
