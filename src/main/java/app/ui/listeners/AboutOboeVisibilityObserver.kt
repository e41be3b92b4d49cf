/*
 * Shows the About screen's reset preference only when the selected device's modelId equals
 * BudsModel.OBOE.code, and hides it otherwise.
 */
package app.ui.listeners

import android.view.View
import app.buds.dao.BudsEntity as SelectedDevice
import app.model.BudModel as BudsModel
import com.motorola.motobuds.ui.activity.AboutAppActivity

class AboutOboeVisibilityObserver(private val activity: AboutAppActivity) : (SelectedDevice) -> Unit {
    override fun invoke(selectedDevice: SelectedDevice) {
        val isOboe = selectedDevice.modelId == BudsModel.OBOE.code
        
        if (isOboe) {
            activity.mBinding.resetPreference.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden row takes no layout space.
            activity.mBinding.resetPreference.visibility = View.GONE
        }
    }
}
