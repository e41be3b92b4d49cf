/*
 * Tracks whether any press is in progress: each Press joins the shared list, Release or Cancel
 * removes it, and the state is set after every event.
 */
package ui.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction.Cancel
import androidx.compose.foundation.interaction.PressInteraction.Press
import androidx.compose.foundation.interaction.PressInteraction.Release
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class PressInteractionCollector(
    private val list: MutableList<Press>,
    private val state: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Press -> {
                list.add(value)
            }
            is Release -> {
                list.remove(value.press)
            }
            is Cancel -> {
                // Cancel ends a press the same way Release does, so an aborted gesture also clears
                // the state.
                list.remove(value.press)
            }
        }

        // With two Press events and one Cancel, the list keeps one entry and the state stays true.
        // Other interaction types only rewrite the same value.
        state.value = list.isNotEmpty()
    }
}
