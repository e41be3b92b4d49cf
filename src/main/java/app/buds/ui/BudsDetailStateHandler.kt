/*
 * Syncs the ANC radio group with a reported AncState, shows only the option panel at the checked
 * button's position, then calls WidgetUpdater when no service is bound for the device. isUiEnabled
 * stays true while these programmatic changes run and goes false once they finish.
 */
package app.buds.ui

import android.widget.RadioButton
import com.motorola.motobuds.R
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.widget.WidgetUpdater

data class BudsDetailStateHandler(val fragment: BudsDetailFragment) : Function1<BudsDetailedInfoViewModel.AncState, Unit> {

    override fun invoke(it: BudsDetailedInfoViewModel.AncState) {
        var checkedIndex: Int
        val fragment = fragment
        fragment.isUiEnabled = true
        val ancMode = it.mode
        var selectedTabId = fragment.selectedTabId
        // Mode 1 splits on subMode: subMode 1 picks adaptive, anything else picks on. A mode other
        // than 0, 1 or 2 keeps the fragment's previous selectedTabId.
        when (ancMode) {
            0 -> selectedTabId = R.id.anc_mode_off
            1 -> selectedTabId = if (it.subMode == 1) R.id.anc_mode_adaptive else R.id.anc_mode_on
            2 -> selectedTabId = R.id.anc_mode_transparency
        }
        if (fragment.binding.ancBinding.optionsGroup.getCheckedRadioButtonId() != selectedTabId) {
            fragment.selectedTabId = selectedTabId
            fragment.binding.ancBinding.optionsGroup.check(selectedTabId)
        }
        val radioGroup = fragment.binding.ancBinding.optionsGroup
        val childCount = radioGroup.getChildCount()
        val count2 = -1
        var j = 0
        // This finds the first checked child and ends with -1 when none is checked. Every child up
        // to the checked one is cast to RadioButton, so any other child type there throws.
        while (true) {
            if (j >= childCount) {
                checkedIndex = count2
                break
            } else {
                if ((radioGroup.getChildAt(j) as RadioButton).isChecked) {
                    checkedIndex = j
                    break
                } else {
                    j = j + 1
                }
            }
        }

        val radioGroup2 = fragment.binding.ancBinding.optionsLayout
        val childCount2 = radioGroup2.getChildCount()
        for (i in 0..childCount2 - 1) {
            // 0 and 4 are View.VISIBLE and View.INVISIBLE, so hidden panels keep their space. With
            // index 2 checked only panel 2 shows, and with -1 every panel is hidden.
            radioGroup2.getChildAt(i).visibility = if (checkedIndex == i) 0 else 4
        }
        fragment.isUiEnabled = false
        var bindService = fragment.requireContext()
        val address = fragment.viewModel.bluetoothDevice.address
        if (!BudsRegistry.isServiceBound(bindService, address)) {
            WidgetUpdater.updateWidget(fragment.requireContext(), fragment.viewModel.bluetoothDevice)
        }
    }
}
