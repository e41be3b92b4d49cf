/*
 * Requests a Bluetooth bond for each earbud address passed in the start intent, using the shared
 * desktop connector. If that connector is already bound, the bonds are requested at once.
 * Otherwise the service binds the desktop service itself and waits for the connector's listener to
 * report the connection. The service stops itself after the requests, when binding fails, or when
 * the connection is reported down. On destroy it detaches the listener and releases the binding it
 * made.
 */
package com.motorola.motobuds.leaudio

import android.app.Service
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.motorola.motobuds.common.AppLog
import lea.MotoDesktopConnector

/**
 * Pairs the earbuds again after LE Audio was switched on for them: asks the desktop service
 * (com.motorola.mobiledesktop.core) to bond both buds, primary ("primaryMac") then secondary
 * ("secondaryMac"), binding it first when nobody has, then stops.
 */
class LeaRepairingService : Service() {

    /**
     * Set only when this service made the binding itself, so onDestroy releases only bindings it
     * owns.
     */
    private var connector: MotoDesktopConnector? = null
    private var addresses: List<String> = emptyList()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // listOfNotNull drops a missing extra, so a single address gives a one-item list and a
        // null intent gives an empty list; with no addresses, requestBonds asks for nothing and
        // just stops.
        addresses = listOfNotNull(intent?.getStringExtra("primaryMac"), intent?.getStringExtra("secondaryMac"))
        Log.d(AppLog.REF_TAG, "LEA re-pairing $addresses")
        if (MotoDesktopConnector.isBound) {
            requestBonds()
            return START_NOT_STICKY
        }
        val desktop = MotoDesktopConnector(applicationContext)
        // The listener runs when the connector reports the binding; false stops the service
        // without requesting any bond.
        desktop.listener = { connected -> if (connected) requestBonds() else stopSelf() }
        val intent2 = Intent().setComponent(ComponentName.unflattenFromString(DESKTOP_SERVICE))
        // A false return means the component could not be bound, so there is no connection to wait
        // for.
        if (bindService(intent2, desktop.serviceConnection, Context.BIND_AUTO_CREATE)) {
            connector = desktop
        } else {
            Log.e(AppLog.REF_TAG, "LEA re-pairing: desktop service not available")
            stopSelf()
        }
        return START_NOT_STICKY
    }

    private fun requestBonds() {
        // getRemoteDevice throws IllegalArgumentException for a string that is not a valid
        // Bluetooth address; requests go out in list order, primary before secondary.
        val adapter = getSystemService(BluetoothManager::class.java)!!.adapter
        for (address in addresses) {
            MotoDesktopConnector.requestBond(adapter.getRemoteDevice(address))
        }
        stopSelf()
    }

    override fun onDestroy() {
        connector?.let {
            // Clearing the listener first keeps a late connection report from calling requestBonds
            // on a destroyed service.
            it.listener = null
            unbindService(it.serviceConnection)
            // The connector's binding is shared: once this one ends, none is left.
            it.serviceConnection.onServiceDisconnected(ComponentName.unflattenFromString(DESKTOP_SERVICE)!!)
        }
        connector = null
        super.onDestroy()
    }

    companion object {
        const val DESKTOP_SERVICE = "com.motorola.mobiledesktop.core/com.motorola.mobiledesktop.core.MotoDesktopService"
    }
}
