/*
 * Handles the bound service's process dying by clearing the client's connection state and then
 * scheduling a rebind.
 */
package app.cylazo

import android.os.IBinder
import android.util.Log
import com.motorola.motobuds.cylazo.CylaZoClient

internal class BinderDeathRecipient(val client: CylaZoClient) : IBinder.DeathRecipient {
    override fun binderDied() {
        Log.w("CylaZoClient", "Binder died")
        client.connected.set(false)
        client.service = null
        // The rebind runs 500 ms later on the client's handler rather than inside the death
        // callback.
        client.handler.postDelayed({ client.bindService() }, 500)
    }
}
