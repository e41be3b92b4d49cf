/*
 * Calls isDeviceConnected on a given listener with the key and flag fixed at construction.
 */
package app.di

import listener.ConnectionListener

internal class StateNotifier(private val enabled: Boolean, private val key: String) : (ConnectionListener) -> Unit {
    override fun invoke(listener: ConnectionListener) {
        listener.isDeviceConnected(key, enabled)
    }
}
