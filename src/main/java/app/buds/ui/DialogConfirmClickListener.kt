/*
 * Applies a confirmed switch change from a sounds confirm dialog: it unchecks the binding, toggles
 * the switch, records the request in the view model and closes the dialog.
 */
package app.buds.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.SoundsFragment

class DialogConfirmClickListener(
    val fragment: SoundsFragment,
    val switchPreference: CustomSwitchPreference,
    val checked: Boolean,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.binding!!.updateChecked(false)
        switchPreference.toggle()
        // hasPendingChange is set only when the request is to turn off, and always before
        // setHiResToggle runs.
        if (!checked) {
            fragment.viewModel.hasPendingChange = true
        }
        fragment.viewModel.setHiResToggle(checked)
        dialog.dismiss()
    }
}
