package app.buds.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.motorola.motobuds.ui.fragment.GestureNodFragment

// Saves the chosen value for the setting, resets the selection and closes the sheet.
class GestureNodDismissListener(
    private val fragment: GestureNodFragment,
    private val bottomSheetDialog: BottomSheetDialog,
    private val settingId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val value = fragment.viewModel.selectedValue.value
        // With a null selection nothing is saved, but the selection is still reset and the sheet
        // closed.
        if (value != null) {
            fragment.viewModel.saveSetting(settingId, value)
        }
        fragment.viewModel.updateSelection(null)
        bottomSheetDialog.dismiss()
    }
}
