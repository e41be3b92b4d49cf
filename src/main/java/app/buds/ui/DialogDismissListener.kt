/*
 * Click listener that dismisses the given dialog; kind 0, 1 and every other value all lead to the
 * same dismiss call.
 */
package app.buds.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissListener(
    private val dialog: AlertDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
