/*
 * Gives each collect call a fresh hover list and passes the source's interactions to
 * HoverInteractionCollector, suspending for as long as collection runs.
 */
package ui.interaction

import androidx.compose.foundation.interaction.HoverInteraction.Enter
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

class HoverStateCollector(
    private val interactionSource: InteractionSource,
    private val state: MutableState<Boolean>
) {
    suspend fun collect() {
        val list = mutableListOf<Enter>()
        interactionSource.interactions.collect(HoverInteractionCollector(list, state))
    }
}
