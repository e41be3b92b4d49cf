/*
 * Runs on the proxy's behalf after a connection or log step ends, and the kind picks which
 * listener it tells and what it reports.
 */
package app.buds;

import app.buds.client.EventListener;
import app.buds.client.StateListener;
import util.BudsLog;

/**
 * Kind 0: the configs are fetched, so the earbuds are ready; kind 1: the earbuds have no logs to
 * collect; kind 2: a log packet did not arrive in time.
 */
public final class BudsRetryTask implements Runnable {

    public final BudsProxy proxy;

    public final int kind;

    public BudsRetryTask(BudsProxy proxy, int kind) {
        this.proxy = proxy;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            BudsLog.info("BudsProxy", "buds ready " + proxy.device);
            // The flag is set before the listener call, so ConfigTimeoutTask, which checks it,
            // does not report readiness a second time.
            proxy.configReady = true;
            EventListener listener = proxy.deviceStatusRef.get();
            if (listener != null) {
                listener.onDeviceConnected(proxy.device);
            }
            return;
        }
        // Kinds 1 and 2 report to the config listener, and with none registered the outcome is
        // dropped; any kind other than 0 or 1 counts as a timeout.
        StateListener listener = proxy.configRef.get();
        if (listener == null) {
            return;
        }
        if (kind == 1) {
            listener.onDisconnected();
        } else {
            BudsLog.warn("BudsProxy", "log packet timeout");
            listener.onError();
        }
    }
}
