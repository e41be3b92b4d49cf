/*
 * Handles dialog button clicks, with kind choosing both the action and the type that target must
 * have. Kinds 0 and 1 just dismiss, and 2 applies a fixed gesture config on a GestureNodFragment.
 * Every other value starts demo mode on a FluteGuitarTutorialFragment. A kind paired with the
 * wrong target type fails the cast.
 */
package app.buds.ui

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import command.GestureConfig
import com.motorola.motobuds.ui.fragment.EqualizerFragment
import com.motorola.motobuds.ui.fragment.GestureNodFragment
import com.motorola.motobuds.ui.fragment.zendadex.FluteGuitarTutorialFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogClickListener(val target: Any, val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            2 -> {
                val fragment = target as GestureNodFragment
                val model = fragment.viewModel
                val address = model.deviceAddress
                // With no device address nothing is sent to the buds, but the LiveData values
                // below are still set and the dialog is still dismissed.
                if (address != null) {
                    val config = GestureConfig(253, 4, 253)
                    val manager = model.budsManager
                    manager.applyGestureConfig(address, config)
                    val currentAddress = model.deviceAddress
                    if (currentAddress != null) {
                        model.viewModelScope.launch(Dispatchers.IO) {
                            model.syncGestureNod(currentAddress)
                        }
                    }
                    // This is read right after the launch, so it does not wait for syncGestureNod
                    // on the IO dispatcher to finish.
                    model.gestureConfig = manager.getGestureConfig(address)
                }
                model.isEnabled.setValue(false)
                model.primaryAction.setValue(6)
                model.isActive.setValue(false)
                model.secondaryAction.setValue(5)
                dialog.dismiss()
            }
            else -> {
                val fragment = target as FluteGuitarTutorialFragment
                dialog.dismiss()
                val tutorialsViewModel = fragment.mViewModel
                val address = fragment.detailedInfoViewModel.bluetoothDevice.address
                val result = tutorialsViewModel.startStopDemoMode(1, address)
                // Only a result of exactly 0 enables ANC; null or any other number disables it.
                if (result == null || result != 0) {
                    fragment.detailedInfoViewModel.setAncEnabled(false)
                } else {
                    fragment.detailedInfoViewModel.setAncEnabled(true)
                }
            }
        }
    }
}
