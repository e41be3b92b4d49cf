/*
 * Runnable that passes cookieParam to the listener's onError, if a listener is set.
 */
package app.cylazo

import com.motorola.motobuds.cylazo.CylaZoClient

class ListenerIntRunnable(val client:CylaZoClient, actionParam:Int, val cookieParam:Int) :Runnable
{
    override fun run() {
        client.listener?.onError(cookieParam)
    }
}
