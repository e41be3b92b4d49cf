/*
 * On a false signal, posts the fit-test try-again dialog, but only while isFitTestRunning is true.
 * A true signal, or a running value that is false or null, does nothing.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.FitTestFragment
import com.motorola.motobuds.viewmodel.BudsActivityViewModel
import com.motorola.motobuds.ui.fragment.isFitTestRunning

class FitTestFailureHandler(
    private val fragment: FitTestFragment
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (!p1) {
            if (fragment.budsDetailedInfoViewModel.isFitTestRunning.value == true) {
                fragment.postDialogType(BudsActivityViewModel.DialogType.FIT_TEST_TRY_AGAIN)
            }
        }
    }
}
