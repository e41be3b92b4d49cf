/*
 * Closes a dialog shown by the detail activity when one of its buttons is pressed. type selects
 * the branch, and target is cast to BudsDetailedInfoActivity, whose view model's closeDialog does
 * the work.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.FirmwareUpdateFragment
import com.motorola.motobuds.ui.fragment.zendadex.OboeZendaDexFragment
import app.dialog.DialogWrapper

// The branch of ActionDialogClickListener that stays out of the build: nothing builds the listener
// with kind 0 (the detail screen's view model has no closeDialog).
class ActionDialogClickListenerLeftOut(
    val type: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    /**
     * dialog and which are never read, so every button of the dialog has the same effect; any type
     * other than 0 does nothing.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.type) {
            0 -> {
                val activity = target as BudsDetailedInfoActivity
                activity.viewModel.closeDialog()
            }
        }
    }
}
