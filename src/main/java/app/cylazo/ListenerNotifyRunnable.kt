/*
 * Runnable that tells the client's listener, if one is set, that audio sharing stopped.
 */
package app.cylazo

import com.motorola.motobuds.cylazo.CylaZoClient

class ListenerNotifyRunnable(val client:CylaZoClient, actionParam:Int, cookieParam:Int) :Runnable
{
    override fun run() {
        client.listener?.onAudioSharingStopped()
    }
}
