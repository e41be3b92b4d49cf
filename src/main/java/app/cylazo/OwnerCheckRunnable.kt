/*
 * Runnable tied to a client; posting it leaves the client's state unchanged.
 */
package app.cylazo

import com.motorola.motobuds.cylazo.CylaZoClient

class OwnerCheckRunnable(val client:CylaZoClient, actionParam:Int, cookieParam:Int) :Runnable
{
    override fun run() {
        // nothing to do
    }
}
