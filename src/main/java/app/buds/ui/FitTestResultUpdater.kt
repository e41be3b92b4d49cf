/*
 * Updates the fit-test screen's buttons, title and images from a boolean progress signal. True
 * disables the main button, sets its label and a title, and hides the result image and primary
 * button. False branches on the view model's fitTestCompleted flag. When the run has completed, it
 * shows the result image and primary button with a pass title or a per-ear failure title;
 * otherwise it restores the idle layout. Every false signal then clears fitTestCompleted.
 */
package app.buds.ui

import android.view.View
import com.motorola.motobuds.ui.fragment.FitTestFragment
import com.motorola.motobuds.common.AppLog
import app.databinding.DetailedInfoImagesBinding
import com.motorola.motobuds.ui.fragment.fitTestCompleted
import com.motorola.motobuds.ui.fragment.fitTestPassed
import com.motorola.motobuds.ui.fragment.primaryButton
import com.motorola.motobuds.ui.fragment.titleText

class FitTestResultUpdater(
    private val fragment: FitTestFragment
) : (Boolean) -> Unit {
    /**
     * The binding is cast to DetailedInfoImagesBinding at every use, so the fragment's binding
     * must be of that type whenever this runs, or the cast throws.
     */
    override fun invoke(p1: Boolean) {
        // Fit test is in progress
        if (p1) {
            (fragment.binding as DetailedInfoImagesBinding).mainButton.isEnabled = false
            (fragment.binding as DetailedInfoImagesBinding).mainButton.text =
                fragment.context?.getString(
                    2132017468
                )
            (fragment.binding as DetailedInfoImagesBinding).titleText.text =
                fragment.getString(2132017463)
            (fragment.binding as DetailedInfoImagesBinding).mainButton.visibility =
                View.VISIBLE
            (fragment.binding as DetailedInfoImagesBinding).secondaryImage.visibility =
                View.GONE
            (fragment.binding as DetailedInfoImagesBinding).primaryButton.visibility =
                View.GONE
        } else {
            // Fit test has completed
            if (fragment.budsDetailedInfoViewModel.fitTestCompleted) {
                (fragment.binding as DetailedInfoImagesBinding).mainButton.visibility =
                    View.GONE
                (fragment.binding as DetailedInfoImagesBinding).secondaryImage.visibility =
                    View.VISIBLE
                (fragment.binding as DetailedInfoImagesBinding).primaryButton.visibility =
                    View.VISIBLE

                (fragment.binding as DetailedInfoImagesBinding).mainButton.isEnabled = true
                // If fit test result is success
                if (fragment.budsDetailedInfoViewModel.fitTestPassed) {
                    // Reached only when the run completed and fitTestPassed is true; the title
                    // switches to the pass string and failedEar is not read.
                    AppLog.d("fit test passed")
                    (fragment.binding as DetailedInfoImagesBinding).titleText.text =
                        fragment.getString(
                            2132017466
                        )
                } else {
                    // Logs the failure code before a title is chosen, so codes that have no title
                    // still leave a trace.
                    AppLog.d(
                        "fit test failed for ear : " + fragment.budsDetailedInfoViewModel.failedEar
                    )

                    // failedEar picks the title: 1, 2 and 3 each map to their own string resource.
                    // Any other value, 0 for example, only logs and leaves whatever title was
                    // shown before.
                    when (fragment.budsDetailedInfoViewModel.failedEar) {
                        1 -> {
                            (fragment.binding as DetailedInfoImagesBinding).titleText.text =
                                fragment.getString(
                                    2132017461
                                )
                        }

                        2 -> {
                            (fragment.binding as DetailedInfoImagesBinding).titleText.text =
                                fragment.getString(
                                    2132017462
                                )
                        }

                        3 -> {
                            (fragment.binding as DetailedInfoImagesBinding).titleText.text =
                                fragment.getString(
                                    2132017460
                                )
                        }

                        else -> {
                            AppLog.d("fit test failed for ear")
                        }
                    }
                }
            } else {
                // If fit test has not completed
                (fragment.binding as DetailedInfoImagesBinding).mainButton.isEnabled = true
                (fragment.binding as DetailedInfoImagesBinding).secondaryImage.visibility =
                    View.GONE
                (fragment.binding as DetailedInfoImagesBinding).primaryButton.visibility =
                    View.GONE

                (fragment.binding as DetailedInfoImagesBinding).titleText.text =
                    fragment.getString(2132017463)
            }
            // Cleared on every false signal, whichever branch ran. A following false signal
            // without a fresh completion therefore takes the not-completed branch and resets the
            // layout.
            fragment.budsDetailedInfoViewModel.fitTestCompleted = false
        }
    }
}
