/*
 * When run, passes the stored config and the proxy's device to the listener held in featureRef,
 * and drops the report when no listener is held.
 */
package app.gesture;

import app.buds.BudsProxy;
import app.buds.client.DeviceListener;
import command.GestureConfig;

/**
 * Reports a changed toggle (gesture) setting.
 */
public final class GestureNotifyTask implements Runnable {

    public final BudsProxy proxy;

    public final int kind;

    public final GestureConfig config;

    public GestureNotifyTask(BudsProxy proxy, int kind, GestureConfig config) {
        this.proxy = proxy;
        this.kind = kind;
        this.config = config;
    }

    @Override
    public void run() {
        DeviceListener listener = proxy.featureRef.get();
        if (listener != null) {
            listener.onDeviceSettings(proxy.device, config);
        }
    }
}
