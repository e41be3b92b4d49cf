/*
 * Resets the gesture fragment's buds view model whenever the dialog it listens to is cancelled.
 */
package app.buds.ui

import android.content.DialogInterface

internal class CancelDialogListener(
        private val fragment: GestureControlsFragment
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        fragment.resetBudsViewModel()
    }
}
