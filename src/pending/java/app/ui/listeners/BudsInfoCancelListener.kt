/*
 * When the dialog is cancelled, for example by back press or an outside touch, asks the view model
 * to close the dialog.
 */
package app.ui.listeners

import android.content.DialogInterface
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class BudsInfoCancelListener(
    val activity: BudsDetailedInfoActivity,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.viewModel.closeDialog()
    }
}
