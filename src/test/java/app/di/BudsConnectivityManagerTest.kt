/*
 * Checks that BudsConnectivityManager passes Bluetooth on and off changes to onStateChanged only
 * between startListening and stopListening. switchBluetooth flips the adapter, sends the
 * ACTION_STATE_CHANGED broadcast itself, and idles the main looper so registered receivers run.
 */
package app.di

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Bluetooth on/off state reaches the screens' state listener (J3) while they listen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BudsConnectivityManagerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter

    private fun switchBluetooth(on: Boolean) {
        @Suppress("DEPRECATION")
        if (on) adapter.enable() else adapter.disable()
        context.sendBroadcast(
            Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF)
        )
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bluetoothOffAndOnReachTheListenerOnlyWhileListening() {
        val manager = BudsConnectivityManager(context)
        val states = mutableListOf<Boolean>()
        manager.onStateChanged = { states.add(it) }

        manager.startListening()
        switchBluetooth(false)
        switchBluetooth(true)
        // notifyConnectionChanged must add a third true without any broadcast, since the adapter
        // is on at this point.
        manager.notifyConnectionChanged()
        manager.stopListening()
        // This off change arrives after stopListening and must not be recorded, so the expected
        // list ends at the second true.
        switchBluetooth(false)

        assertEquals(listOf(false, true, true), states)
    }
}
