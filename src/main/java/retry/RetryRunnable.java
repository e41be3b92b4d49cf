/*
 * Runs one progress report. It reads the listener held by the proxy at the moment it runs and
 * passes progress to onDeviceChange, which LogCollectManager's listener turns into onItemProgress.
 * With no listener, the report is dropped.
 */
package retry;

import app.buds.BudsProxy;
import app.buds.client.StateListener;

/**
 * Reports the progress (percent) of a log collection.
 */
public final class RetryRunnable implements Runnable {

    public final int progress;

    public final int kind;

    public final BudsProxy proxy;

    public RetryRunnable(int progress, int kind, BudsProxy proxy) {
        this.progress = progress;
        this.kind = kind;
        this.proxy = proxy;
    }

    @Override
    public void run() {
        StateListener listener = proxy.configRef.get();
        if (listener != null) {
            listener.onDeviceChange(progress, proxy.device);
        }
    }
}
