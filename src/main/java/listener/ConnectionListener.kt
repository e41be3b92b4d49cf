/*
 * A single-method interface, so callers can pass a lambda for connection changes.
 */
package listener

/** Told when the earbuds at an address connect or disconnect (BudsConnectivityManager). */
fun interface ConnectionListener {
    fun isDeviceConnected(address: String, connected: Boolean)
}
