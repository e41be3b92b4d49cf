/*
 * Turns a dialog callback that takes a selected int and a dismiss function into a call to
 * GestureControlsFragment.applyGestureSelection.
 */
package app.buds.ui

class DialogDismissBinder(private val fragment: GestureControlsFragment) : (Int, () -> Unit) -> Unit {
    override fun invoke(intValue: Int, dismissDialog: () -> Unit) {
        GestureControlsFragment.applyGestureSelection(this.fragment, intValue, DismissDialogAction(dismissDialog))
    }
}
