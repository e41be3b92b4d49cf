/*
 * Runnable that passes a broadcast update and its metadata to the client's listener, if one is
 * set.
 */
package app.cylazo

import com.motorola.bluetooth.services.compat.BroadcastMetadataCompat
import com.motorola.motobuds.cylazo.CylaZoClient

class ListenerBroadcastRunnable(val client:CylaZoClient, val actionParam:Int, val data:BroadcastMetadataCompat) :Runnable
{
    override fun run() {
        client.listener?.onBroadcastUpdated(actionParam, data)
    }
}
