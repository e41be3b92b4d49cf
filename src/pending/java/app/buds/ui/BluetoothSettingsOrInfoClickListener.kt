/*
 * Click handler on the add-device screen. An actionId of 0 opens the system Bluetooth settings;
 * any other value navigates along action_addDevice_to_info.
 */
package app.buds.ui

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import com.motorola.motobuds.R
import com.motorola.motobuds.common.CommonHelper
import com.motorola.motobuds.ui.fragment.AddNewDeviceFragment

internal class BluetoothSettingsOrInfoClickListener(
        private val fragment: AddNewDeviceFragment,
        private val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                Log.d(AddNewDeviceFragment.TAG, "launchConnectedDevices: ")
                val intent = Intent("android.settings.BLUETOOTH_SETTINGS")
                val context = fragment.activity
                // Does nothing when the fragment is detached, since activity is then null.
                context?.startActivity(intent)
            }
            else -> {
                val action = ActionOnlyNavDirections(
                        R.id.action_addDevice_to_info
                )
                val navController = NavHostFragment.findNavController(fragment)
                // Navigation goes through CommonHelper.navigate with the controller found from
                // this fragment, rather than calling navigate on the controller directly.
                CommonHelper.navigate(navController, action)
            }
        }
    }
}
