package gesture

import input.event.GestureOption
import input.event.GestureType

/**
 * One row of the gesture page: the gesture, the action set for it, whether it is switched on, and
 * the action's title (labelRes), null when the action has none.
 */
data class GestureItemState(
    val type: GestureType,
    val option: GestureOption,
    val isEnabled: Boolean,
    val labelRes: Int?
)
