/*
 * Click handler on the add-device screen. An actionId of 0 opens the system Bluetooth settings;
 * any other value leaves the screen through the navigation controller.
 */
package app.buds.ui

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment

internal class BluetoothSettingsOrExitClickListener(
        private val fragment: AddNewDeviceFragment,
        private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                Log.d(AddNewDeviceFragment.TAG, "launchConnectedDevices: ")
                val intent = Intent("android.settings.BLUETOOTH_SETTINGS")
                val context = fragment.activity
                // If the fragment is not attached, activity is null and nothing is started.
                context?.startActivity(intent)
            }
            else -> {
                // Leave the screen; close the activity when there is nothing to go back to.
                val controller = NavHostFragment.findNavController(fragment)
                if (!controller.popBackStack()) {
                    fragment.requireActivity().finish()
                }
            }
        }
    }
}
