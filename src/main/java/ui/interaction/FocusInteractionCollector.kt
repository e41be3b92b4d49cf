/*
 * Turns focus interactions into one boolean: each Focus stays in the shared list until its Unfocus
 * removes it, and the state is set after every event.
 */
package ui.interaction

import androidx.compose.foundation.interaction.FocusInteraction.Focus
import androidx.compose.foundation.interaction.FocusInteraction.Unfocus
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class FocusInteractionCollector(
    private val list: MutableList<Focus>,
    private val state: MutableState<Boolean>
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is Focus -> {
                list.add(value)
            }
            is Unfocus -> {
                // Removes the Focus this Unfocus points to. If that Focus is not in the list,
                // nothing changes.
                list.remove(value.focus)
            }
        }

        // Other interaction types leave the list alone but still rewrite the same value. With two
        // Focus events and one Unfocus, the state stays true.
        state.value = list.isNotEmpty()
    }
}
