package app.di

import listeners.ConnectionListener

/**
 * Sends the same key and flag to every listener it is given.
 */
internal class StateNotifier(private val enabled: Boolean, private val key: String) : (ConnectionListener) -> Unit {
    override fun invoke(listener: ConnectionListener) {
        listener.onConnectionChanged(key, enabled)
    }
}
