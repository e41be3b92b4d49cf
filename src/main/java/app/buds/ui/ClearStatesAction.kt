/*
 * Turns the feature off in the detailed-info view model, then sets the long-tap gesture code with
 * value 15 on sides 0 and 1.
 */
package app.buds.ui

import input.event.GestureType

class ClearStatesAction(private val fragment: GestureControlsFragment) : () -> Unit {
    override fun invoke() {
        fragment.detailedInfoViewModel.setFeatureEnabled(false)
        // Reset the long-tap gesture on both sides
        val iterator = listOf(0, 1).iterator()
        while (iterator.hasNext()) {
            fragment.gestureViewModel.updateGesture(iterator.next(), GestureType.LongTapGesture.INSTANCE.code, 15)
        }
    }
}
