/*
 * Turns a radio selection on the buds detail screen into a selectMode call, with a fixed pair of
 * numbers for each button, and ignores taps while the fragment reports case recording enabled.
 */
package app.buds.ui

import android.widget.RadioGroup
import com.motorola.motobuds.R
import com.motorola.motobuds.ui.fragment.BudsDetailFragment

internal class BudsDetailRadioListener(private val fragment: BudsDetailFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (!this.fragment.isCaseRecordingEnabled) {
            // Puts the group back on the tab the fragment has recorded. The tapped checkedId still
            // decides which mode is requested below.
            group.check(this.fragment.selectedTabId)
            when (checkedId) {
                R.id.anc_mode_on -> this.fragment.viewModel.selectMode(
                    1,
                    3
                )

                R.id.anc_mode_off -> this.fragment.viewModel.selectMode(
                    0,
                    0
                )

                R.id.anc_mode_adaptive -> this.fragment.viewModel.selectMode(
                    1,
                    1
                )

                R.id.anc_mode_transparency -> this.fragment.viewModel.selectMode(
                    2,
                    0
                )
            }
        }
    }
}
