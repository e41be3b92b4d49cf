/*
 * Wraps a dismiss callback as a function object that only forwards the call.
 */
package app.buds.ui

class DismissDialogAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
    }
}
