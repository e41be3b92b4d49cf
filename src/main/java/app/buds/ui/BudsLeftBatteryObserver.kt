/*
 * Handles each left bud battery level update on the detail screen, setting the second battery flag
 * and refreshing the home widget when the device is not registered.
 */
package app.buds.ui

import android.util.Log
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import com.motorola.motobuds.widget.WidgetUpdater

data class BudsLeftBatteryObserver(private val fragment: BudsDetailFragment) : (Int?) -> Unit {
    override fun invoke(level: Int?) {
        Log.d(BudsDetailFragment.TAG, "setupDeviceDetails: left $level")
        with(fragment) {
            level?.let {
                // A level of 0 or more sets the flag and -1 clears it; a null level skips this
                // step.
                binding!!.batteryBinding.setSecondFlag(it >= 0)
            }
            if (!BudsRegistry.isRegistered(requireContext(), viewModel.bluetoothDevice.address)) {
                WidgetUpdater.updateWidget(requireContext(), viewModel.bluetoothDevice)
            }
        }
    }
}
