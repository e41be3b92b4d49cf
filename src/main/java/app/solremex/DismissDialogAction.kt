/*
 * Wraps an AlertDialog as a no-argument callback that dismisses it.
 */
package app.solremex

import android.app.AlertDialog

class DismissDialogAction(private val dialog: AlertDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
