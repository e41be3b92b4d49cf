/*
 * Delivers one gesture tutorial result as a Runnable. The listener is read from the proxy when run
 * executes, so a listener set or cleared in the meantime decides who gets the result.
 */
package app.tasks;

import app.buds.BudsProxy;
import app.buds.client.DeviceListener;
import command.GestureConfig;

/**
 * Reports the gesture done during a gesture tutorial: the gesture index, its action and the result
 * (0 when it is the gesture the tutorial asked for, 1 otherwise).
 */
public final class ZendaDexTask implements Runnable {

    public final BudsProxy proxy;

    public final GestureConfig config;

    public final int result;

    public ZendaDexTask(BudsProxy proxy, GestureConfig config, int result) {
        this.proxy = proxy;
        this.config = config;
        this.result = result;
    }

    @Override
    public void run() {
        DeviceListener listener = proxy.featureRef.get();
        if (listener != null) {
            // The config's index and value go out as separate arguments, with result last; without
            // a listener nothing happens.
            listener.onDeviceState(proxy.device, config.index, config.value, result);
        }
    }
}
