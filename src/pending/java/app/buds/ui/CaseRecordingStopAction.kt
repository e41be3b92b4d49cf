/*
 * When invoked, sets the case recording view model's recording flag to false.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.CaseRecordingFragment

class CaseRecordingStopAction(private val fragment: CaseRecordingFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.setRecording(false)
    }
}
