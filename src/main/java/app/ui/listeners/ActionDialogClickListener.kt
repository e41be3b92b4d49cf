/*
 * Runs one dialog-button action chosen by the type code. Each branch casts target to the activity
 * or fragment it needs, so whoever creates the listener must pair each type with the matching
 * target class.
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
import app.cds.CdsUtil

class ActionDialogClickListener(
    val type: Int,
    val target: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.type) {
            1 -> {
                val activity2 = target as LandingPageActivity
                // Dismisses the dialog first, then finishes the landing activity. If the dialog is
                // null, only finish runs.
                dialog?.dismiss()
                activity2.finish()
            }
            2 -> {
                val fragment = target as FirmwareUpdateFragment
                // The intent data is a package URI built from this app's own package name, so the
                // system settings screen opens the details page for this app.
                Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", fragment.requireContext().packageName, null)).let { action ->
                    fragment.startActivity(action)
                }
            }
            3 -> {
                val fragment2 = target as OboeZendaDexFragment
                fragment2.dismissDialog()
                CdsUtil.findNavController(fragment2).popBackStack()
            }
            else -> {
                (target as DialogWrapper).javaClass
            }
        }
    }
}
