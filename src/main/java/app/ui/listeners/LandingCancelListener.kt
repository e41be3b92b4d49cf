/*
 * When the dialog is cancelled, for example by back press or an outside touch, resets the landing
 * view model's events value to NONE.
 */
package app.ui.listeners

import android.content.DialogInterface
import com.motorola.motobuds.ui.activity.LandingPageActivity
import app.viewmodel.LandingViewModel

class LandingCancelListener(
    val activity: LandingPageActivity,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.viewModel.events.value = LandingViewModel.LandingEvent.NONE
    }
}
