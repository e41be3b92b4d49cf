/*
 * Turns hover interactions into one boolean: each Enter stays in the shared list until its Exit
 * removes it, and the state is set after every event.
 */
package ui.interaction

import androidx.compose.foundation.interaction.HoverInteraction.Enter
import androidx.compose.foundation.interaction.HoverInteraction.Exit
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class HoverInteractionCollector(
    private val list: MutableList<Enter>,
    private val state: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Enter -> {
                list.add(value)
            }
            is Exit -> {
                // Removes the Enter this Exit points to. If that Enter is not in the list, nothing
                // changes.
                list.remove(value.enter)
            }
        }

        // Other interaction types leave the list alone but still rewrite the same value. With two
        // Enter events and one Exit, the state stays true.
        state.value = list.isNotEmpty()
    }
}
