/*
 * Runnable that carries one BudsProxy operation, picked by kind, with an argument whose type must
 * match that kind; run performs the delivery or the write.
 */
package task;

import java.util.List;

import app.buds.BudsProxy;
import app.buds.client.DeviceListener;
import buds.protocol.PduParser;
import command.ConfigItem;
import device.protocol.Command;
import util.BudsLog;

/**
 * Kind 3: reports changed configs (a List of ConfigItem) to the device listener; kind 4: writes
 * a Command to the control channel; kind 5: writes bytes to the data channel.
 */
public final class CommandTask implements Runnable {

    public final BudsProxy proxy;

    public final int kind;

    public final Object argument;

    public CommandTask(BudsProxy proxy, int kind, Object argument) {
        this.proxy = proxy;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // The argument must be a List of ConfigItem. Each item is delivered separately, in list
        // order, and nothing is delivered while the listener reference is empty.
        if (kind == 3) {
            DeviceListener listener = proxy.featureRef.get();
            if (listener != null) {
                for (ConfigItem result : (List<ConfigItem>) argument) {
                    listener.onDeviceResponse(proxy.device, result);
                }
            }
        } else if (kind == 4) {
            // A failed write is only logged, not retried.
            if (!proxy.sppChannel.write(PduParser.buildPdu((Command) argument, true))) {
                BudsLog.warn("BudsProxy", "fail to send " + argument);
            }
        } else {
            if (!proxy.secondaryChannel.write((byte[]) argument)) {
                BudsLog.warn("BudsProxy", "fail to send data");
            }
        }
    }
}
