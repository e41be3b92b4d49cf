/*
 * Meant to be passed to BluetoothAdapter.getProfileProxy. When Android delivers the proxy, the
 * state is read, the proxy is released, and the callback runs.
 */
package app.di

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile

/**
 * Reads the device's connection state on one audio profile (A2DP or headset) once the profile
 * proxy is available, hands it to onState, and closes the proxy again.
 */
class ProfileConnectionListener(
    private val adapter: BluetoothAdapter,
    private val device: BluetoothDevice,
    private val onState: (Int) -> Unit
) : BluetoothProfile.ServiceListener {

    @SuppressLint("MissingPermission")
    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
        // The proxy is closed before onState runs, so the callback gets only the integer state,
        // one of BluetoothProfile's STATE_ constants.
        val state = proxy.getConnectionState(device)
        adapter.closeProfileProxy(profile, proxy)
        onState(state)
    }

    /**
     * Nothing to release here, since the proxy was already closed in onServiceConnected.
     */
    override fun onServiceDisconnected(profile: Int) {}
}
