/*
 * Applies a service-link change to the client: it records whether a reconnect is owed and, for
 * every state except bound, tells the connection listener.
 */
package app.buds.client;

/**
 * Tells the client's connection listener about the service link: 0 bound, -1 not bound (or
 * unbound), -2 lost. A lost link is marked for reconnecting.
 */
public final class ListenModeUpdater implements Runnable {

    public final BudsClient client;

    public final int state;

    public ListenModeUpdater(BudsClient client, int state) {
        this.client = client;
        this.state = state;
    }

    @Override
    public void run() {
        // Bound clears the reconnect flag and does not call the listener.
        if (state == 0) {
            client.reconnectPending = false;
            return;
        }
        // Only a lost link sets the flag; -1 leaves the flag as it was but still reports the
        // disconnection.
        if (state == -2) {
            client.reconnectPending = true;
        }
        BudsClient.ConnectionListener listener = client.listener;
        if (listener != null) {
            listener.onDisconnected();
        }
    }
}
