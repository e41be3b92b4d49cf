/*
 * Runnable that forwards a device data event, with its action and cookie, to a proxy's status
 * listener, skipping types 0 to 2.
 */
package app.cylazo

import app.buds.BudsProxy

class CallbackRunnable(val whom:Any, val action:Int, val cookie:Int, val type:Int) :Runnable
{
    override fun run() {
        when (type) {
            // nothing to do for these types
            0, 1, 2 -> {}

            else -> {
                // For any other type, whom must be a BudsProxy, or the cast throws.
                val proxy  = whom as BudsProxy
                // The status reference may hold null, in which case nothing is sent.
                proxy.deviceStatusRef.get()?.onDeviceData(proxy.device, action, cookie)
            }
        }
    }
}
