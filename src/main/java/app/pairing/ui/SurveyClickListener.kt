/*
 * Dispatches clicks by kind. Kind 0 hands a bud to the owning BudListAdapter's onBudClick. Kind 1
 * runs an optional callback and then dismisses a dialog. Kind 3 dismisses a dialog and resets the
 * landing activity's event to NONE. Every other kind, 2 included, moves the pairing setup pager on
 * by one page or opens the detailed screen. Owner and payload are cast to the types each branch
 * expects.
 */
package app.pairing.ui

import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.buds.BudItem
import app.viewmodel.LandingViewModel
import com.motorola.motobuds.R
import com.motorola.motobuds.data.BTDeviceDetails
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity
import com.motorola.motobuds.ui.activity.LandingPageActivity
import com.motorola.motobuds.ui.fragment.DevicePairedSetUpFragment
import com.motorola.motobuds.ui.fragment.vpParent
import metrics.MetricsManager

/**
 * Kind 2 has no branch of its own and falls to else with any other unlisted value.
 */
class SurveyClickListener(val owner: Any?, val kind: Int, val payload: Any) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (owner as BudListAdapter).onBudClick.invoke(payload as BudItem)
            }
            1 -> {
                (owner as (() -> Unit)?)?.invoke()
                (payload as AlertDialog).dismiss()
            }
            3 -> {
                (owner as AlertDialog).dismiss()
                (payload as LandingPageActivity).viewModel.events.value = LandingViewModel.LandingEvent.NONE
            }
            else -> {
                owner as DevicePairedSetUpFragment; payload as BTDeviceDetails
                // Past the last page the detailed screen opens, otherwise the pager moves one page on
                if (owner.binding!!.pairingSteps.vpParent.currentItem == owner.binding!!.pairingSteps.vpParent.childCount) {
                    owner.launchBudsDetailedActivity(payload)
                } else {
                    // The indicator and the second progress image are set again on every advance,
                    // not just the first.
                    owner.binding!!.pairingSteps.stepIndicator.visibility = View.VISIBLE
                    owner.binding!!.pairingSteps.progressImage.setImageResource(R.drawable.pairing_progress_second)
                    val pager = owner.binding!!.pairingSteps.vpParent
                    pager.currentItem = pager.currentItem + 1
                }
            }
        }
    }
}
