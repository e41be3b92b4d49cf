/*
 * Callback for CaseRecordingFragment that turns recording off in its view model, then calls
 * checkIotServicePermissionBeforeTurningOn with true.
 */
package app.buds.ui

import com.motorola.motobuds.ui.fragment.CaseRecordingFragment

class StopRecordingAction(
    private val fragment: CaseRecordingFragment
) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.updateRecording(recordingFlag = false)
        fragment.checkIotServicePermissionBeforeTurningOn(true)
    }
}
