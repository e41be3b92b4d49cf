/*
 * Gives access to a desktop service that, once bound, answers LEA profile-state queries and bond
 * requests for Bluetooth devices. The ServiceConnection stores the service in the companion's
 * shared desktopManager and bound fields and then notifies listener. The companion methods read
 * that shared field, so until a connection succeeds they return 0 or false, or do nothing. Callers
 * must bind with serviceConnection for any of this state to be set.
 */
package lea

import desktop.DesktopManagerStub
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import com.motorola.motobuds.common.AppLog

class MotoDesktopConnector(private val context: Context) {

    /**
     * These callbacks write companion fields, so all instances share one desktopManager and bound
     * flag, and the latest callback from any instance wins.
     */
    private val connection = object : ServiceConnection {
        // Binding death clears state the same way as a disconnect, so companion calls fall back to
        // their defaults.
        override fun onBindingDied(name: ComponentName) {
            desktopManager = null
            bound = false
            listener?.invoke(false)
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Use the local implementation when in-process, otherwise wrap the binder in a proxy
            val localInterface: IInterface? =
                service.queryLocalInterface("com.motorola.mobiledesktop.core.IMotoDesktopManager")
            desktopManager = if (localInterface is DesktopManagerStub) {
                localInterface
            } else {
                // Outside the process, the proxy is given the binder through remote before it is
                // stored and used.
                DesktopManagerStub.Stub.Proxy().also { it.remote = service }
            }
            bound = true
            AppLog.d("Moto Desktop service connected")
            listener?.invoke(true)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            desktopManager = null
            bound = false
            listener?.invoke(false)
        }
    }

    /**
     * Set this before binding to see the first change: it is called with true after a connection
     * and with false after a disconnect or binding death.
     */
    var listener: ((Boolean) -> Unit)? = null

    /** The connection callers bind the desktop service with. */
    val serviceConnection: ServiceConnection get() = connection

    fun getProfileState(device: BluetoothDevice): Int = Companion.getProfileState(device)

    companion object{
        @JvmField var desktopManager: DesktopManagerStub? = null
        private var bound: Boolean = false
        val supportedDevices: List<String> = listOf("arcfox", "ctwo")
        val isSupportedDevices: List<String> get() = supportedDevices
        val isBound: Boolean get() = bound

        fun getDesktopManager(): DesktopManagerStub? = desktopManager

        fun requestBond(device: BluetoothDevice){
            desktopManager?.also {
                AppLog.d("requsting for bond for ${device.address}")
                it.createBond(device)
            }
        }

        // With no manager this returns 0, which equals BluetoothProfile.STATE_DISCONNECTED.
        fun getProfileState(device: BluetoothDevice): Int{
            return desktopManager?.let {
                AppLog.d(
                    "current LEA profile state  ${it.getLeaProfileState(device)} from " +
                            "BTProxy for mac address ${device.address}"
                )
                // This return leaves getProfileState directly from inside let, with the manager's
                // value.
                return it.getLeaProfileState(device)
            } ?: 0
        }

        fun isLeaActive(device: BluetoothDevice): Boolean{
                val isLeaConnected = getProfileState(device) == BluetoothProfile.STATE_CONNECTED

                // The second query runs only when the state is not connected. For example,
                // STATE_CONNECTING gives true, and 0 (no manager) gives false.
                val isBusy = isLeaConnected || getProfileState(device) == BluetoothProfile.STATE_CONNECTING

                if(isBusy) AppLog.d("To disable related UI when LEA is ON/Connecting :- $isBusy")

                return isBusy
        }
    }

}
