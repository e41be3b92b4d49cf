/*
 * Reports the end of a log collection to the proxy's config listener, with onConnected for success
 * and onError otherwise; with no listener registered, nothing happens.
 */
package app.buds;

import app.buds.client.StateListener;

/**
 * Ends a log collection: kind 0 when every log packet is saved, kind 1 when it failed.
 */
public final class InitTask implements Runnable {

    public final BudsProxy proxy;

    public final int kind;

    public InitTask(BudsProxy proxy, int kind) {
        this.proxy = proxy;
        this.kind = kind;
    }

    @Override
    public void run() {
        StateListener listener = proxy.configRef.get();
        if (listener == null) {
            return;
        }
        if (kind == 0) {
            listener.onConnected();
        } else {
            listener.onError();
        }
    }
}
