/*
 * Handles each charging-case battery level update on the buds detail screen, setting the fourth
 * battery flag and refreshing the home widget when the device is not registered.
 */
package app.buds.ui

import android.util.Log
import com.motorola.motobuds.common.BudsRegistry
import com.motorola.motobuds.ui.fragment.BudsDetailFragment
import com.motorola.motobuds.widget.WidgetUpdater

data class BudsCaseBatteryObserver(private val fragment: BudsDetailFragment) : (Int?) -> Unit {
    override fun invoke(level: Int?) {
        Log.d(BudsDetailFragment.TAG, "setupDeviceDetails: case $level")
        with(fragment) {
            level?.let {
                // A level of 0 or more sets the flag and -1 clears it; a null level skips this
                // step.
                binding!!.batteryBinding.setFourthFlag(it >= 0)
            }
            if (!BudsRegistry.isRegistered(requireContext(), viewModel.bluetoothDevice.address)) {
                WidgetUpdater.updateWidget(requireContext(), viewModel.bluetoothDevice)
            }
        }
    }
}
