/*
 * Gives the earbuds a deadline: it declares them ready unless the ready task already ran.
 */
package app.buds;

/**
 * Posted when the device info is complete: earbuds that do not answer the config requests in time
 * are taken as ready all the same.
 */
public final class ConfigTimeoutTask implements Runnable {

    public final BudsProxy proxy;

    public ConfigTimeoutTask(BudsProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        // Runs the kind-0 task inline, so the log, the flag and onDeviceConnected happen just as
        // on a normal ready.
        if (!proxy.configReady) {
            new BudsRetryTask(proxy, 0).run();
        }
    }
}
