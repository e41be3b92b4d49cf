/*
 * Carries one report as a Runnable so it can be posted to run later. The listener is looked up
 * from the proxy when run executes, not when the task is built.
 */
package app.tasks;

import app.buds.BudsProxy;
import app.buds.client.DeviceListener;
import model.ConfigMessage;

/**
 * Reports a changed equalizer config; the index tells which part changed (0 state, 1 available
 * sets, 2 set in use, 3 band count, 4 user set).
 */
public final class ConfigSetTask implements Runnable {

    public final int index;

    public final int kind;

    public final BudsProxy proxy;

    public final ConfigMessage message;

    public ConfigSetTask(int index, int kind, BudsProxy proxy, ConfigMessage message) {
        this.index = index;
        this.kind = kind;
        this.proxy = proxy;
        this.message = message;
    }

    @Override
    public void run() {
        DeviceListener listener = proxy.featureRef.get();
        // When the proxy holds no listener, the report is dropped.
        if (listener != null) {
            // The report goes to onDeviceError with the proxy's device, the index and the message.
            listener.onDeviceError(proxy.device, index, message);
        }
    }
}
