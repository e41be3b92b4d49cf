/*
 * Emits the clicked view into menuClickEvents, suspending until the emit returns.
 */
package app.viewmodel.jobs

import android.view.View
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel

suspend fun BudsDetailedInfoViewModel.MenuClickedAction(view: View) {
    menuClickEvents.emit(view)
}
