/*
 * Confirms a switch change from a dialog. It unchecks the fragment's binding, shows its card,
 * toggles the preference, hands the new state to the view model and closes the dialog.
 */
package app.buds.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.SettingsBindingBase
import com.motorola.motobuds.layouts.CustomSwitchPreference
import com.motorola.motobuds.ui.fragment.SoundsFragment

@Suppress("deprecation", "RedundantSamConstructor")
internal class SwitchConfirmClickListener(
    private val fragment: SoundsFragment,
    private val switchPref: CustomSwitchPreference,
    private val enabled: Boolean,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.binding!! as SettingsBindingBase).updateChecked(false)
        // binding!! throws if the fragment's binding is null, so this must run while the binding
        // is set.
        val cardView = (fragment.binding!! as SettingsBindingBase).cardView
        cardView.visibility = View.VISIBLE
        switchPref.toggle()
        if (!enabled) {
            // Only a switch-off sets this flag, and it is set before applySwitchState is called.
            fragment.viewModel.switchOffConfirmed = true
        }
        fragment.viewModel.applySwitchState(enabled)
        dialog.dismiss()
    }
}
