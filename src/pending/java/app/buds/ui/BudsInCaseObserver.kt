/*
 * Shows the in-case indicator only when the status reports both buds in the case, each marked by
 * the value 1.
 */
package app.buds.ui

import android.util.Log
import android.view.View
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import device.BudsInCaseStatus

class BudsInCaseObserver(private val fragment: BudsDetailFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as BudsInCaseStatus?)?.let {
            val isLeftInCase = (it.leftInCase == 1)
            val isRightInCase = (it.rightInCase == 1)
            Log.d(BudsDetailFragment.TAG, "in-case: L=$isLeftInCase R=$isRightInCase")
            fragment.binding!!.batteryLayout.caseLayout.inCaseIndicator.visibility =
                if (isLeftInCase && isRightInCase) View.VISIBLE else View.GONE
        }
    }
}
