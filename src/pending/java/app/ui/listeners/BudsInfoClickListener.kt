/*
 * Click handler whose action code picks the result. Action 0 finishes the activity and removes its
 * task from the recents list, and any other value closes the dialog through the view model.
 */
package app.ui.listeners

import android.view.View
import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity

class BudsInfoClickListener(
    val activity: BudsDetailedInfoActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (this.action) {
            0 -> {
                activity.finishAndRemoveTask()
            }
            else -> {
                activity.viewModel.closeDialog()
            }
        }
    }
}
