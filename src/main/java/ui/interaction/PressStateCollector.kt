/*
 * Gives each collect call a fresh press list and passes the source's interactions to
 * PressInteractionCollector, suspending for as long as collection runs.
 */
package ui.interaction

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction.Press
import androidx.compose.runtime.MutableState

class PressStateCollector(
    private val interactionSource: InteractionSource,
    private val state: MutableState<Boolean>
) {
    suspend fun collect() {
        val list = mutableListOf<Press>()
        interactionSource.interactions.collect(PressInteractionCollector(list, state))
    }
}
