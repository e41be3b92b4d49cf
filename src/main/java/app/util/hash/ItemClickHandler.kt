/*
 * A click listener whose action code chooses the behavior and decides which types target and
 * payload are cast to. Action 0 runs an optional callback and dismisses a dialog. Action 2 opens
 * the system Bluetooth settings from a fragment and dismisses a dialog. Every other code,
 * including 1, stores a device's MAC address and finishes a tutorial with that device. If target
 * or payload does not match the type a branch expects, the cast throws.
 */
package app.util.hash

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.fragment.SoundsFragment
import com.motorola.motobuds.ui.fragment.TutorialContainerFragment

class ItemClickHandler(
    val target: Any?,
    val action: Int,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val callback = target as (() -> Any?)?
                val dialog = payload as AlertDialog
                callback?.invoke()
                dialog.dismiss()
            }
            2 -> {
                val fragment = target as SoundsFragment
                val dialog = payload as AlertDialog
                val intent = Intent("android.settings.BLUETOOTH_SETTINGS")
                val context = fragment.context
                // When the fragment has no context, no activity is started, but the dialog is
                // still dismissed.
                context?.startActivity(intent)
                dialog.dismiss()
            }
            else -> {
                val fragment = target as TutorialContainerFragment
                val gadgetDetails = payload as BTDeviceDetails
                // Both preference entries are written before finishWithDevice is called.
                fragment.mMotoBudsPreferencesManager.addBudsMacAddress(gadgetDetails.macAddress)
                fragment.mMotoBudsPreferencesManager.addOobBudsMacAddress(gadgetDetails.macAddress)
                fragment.finishWithDevice(gadgetDetails)
            }
        }
    }
}
