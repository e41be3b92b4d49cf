package fragments

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.motorola.motobuds.R
import com.motorola.motobuds.data.BTDeviceDetails
import connection.ConnectionState

/**
 * From the detail screen to the setup of earbuds that are neither onboarded nor through the
 * tutorial: the tutorial (TutorialActivity), for the connected earbuds at macAddress.
 */
data class SetupNavDirections(val macAddress: String) : NavDirections {
    override val actionId: Int get() = R.id.action_detailed_to_setup

    @get:SuppressLint("MissingPermission")
    override val arguments: Bundle
        get() {
            val details = BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(macAddress)?.let {
                BTDeviceDetails(it, it.name ?: "", macAddress, "", "", ConnectionState.CONNECTED)
            }
            return bundleOf("macAddress" to macAddress, "paired_device_details" to details)
        }
}
