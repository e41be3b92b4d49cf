/*
 * Gives each collect call a fresh focus list and passes the source's interactions to
 * FocusInteractionCollector, suspending for as long as collection runs.
 */
package ui.interaction

import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.MutableState

class FocusStateCollector(
    private val interactionSource: InteractionSource,
    private val state: MutableState<Boolean>
) {
    suspend fun collect() {
        val list = mutableListOf<Focus>()
        interactionSource.interactions.collect(FocusInteractionCollector(list, state))
    }
}
