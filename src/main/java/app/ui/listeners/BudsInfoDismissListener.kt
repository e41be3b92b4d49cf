/*
 * When a dialog is dismissed, sets the activity's editText field to null, dropping the reference
 * the activity was holding.
 */
package app.ui.listeners

import android.content.DialogInterface
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class BudsInfoDismissListener(
    val activity: BudsDetailedInfoActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.editText = null
    }
}
