/*
 * Calls updateGesture with arguments 3 and 0 on sides 0 and 1.
 */
package app.buds.ui

class ResetStateAction(private val fragment: GestureControlsFragment) : () -> Unit {
    override fun invoke() {
        // Reset both sides
        val iterator = listOf(0, 1).iterator()
        while (iterator.hasNext()) {
            fragment.gestureViewModel.updateGesture(iterator.next(), 3, 0)
        }
    }
}
