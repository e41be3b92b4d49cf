/*
 * Calls updateGestureToggleState with the arguments 3 and 5 for type 0 and then for type 1.
 */
package app.buds.ui

class SoundsInitAction(val fragment: GestureSettingsDialog) : () -> Unit {
    override fun invoke() {
        for (type in listOf(0, 1)) {
            fragment.gestureViewModel.updateGestureToggleState(
                type,
                3,
                5
            )
        }
    }
}
