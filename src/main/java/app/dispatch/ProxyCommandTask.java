/*
 * A Runnable that carries a BudsProxy, a kind number and one untyped argument, and acts on the
 * proxy's current state when run. The argument's runtime type must match the kind, or the cast in
 * run throws ClassCastException.
 */
package app.dispatch;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.buds.BudsProxy;
import app.buds.client.DeviceListener;
import model.AudioSharingConfig;
import model.DeviceInfo;
import util.BudsLog;

/**
 * Kind 6: reports the dual connection info; kind 7: reports the audio sharing config; kind 8:
 * writes firmware update bytes to the GATT session's update characteristic.
 */
public final class ProxyCommandTask implements Runnable {

    public final BudsProxy proxy;

    public final int kind;

    public final Object argument;

    public ProxyCommandTask(BudsProxy proxy, int kind, Object argument) {
        this.proxy = proxy;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void run() {
        // Kind 8 needs no listener: the argument, a byte array, goes straight into the
        // characteristic and is written, and nothing is written when either the GATT session or
        // the characteristic is missing.
        if (kind == 8) {
            BluetoothGattCharacteristic characteristic = proxy.readCharacteristic;
            BluetoothGatt gatt = proxy.profileClient != null ? proxy.profileClient.gatt : null;
            if (gatt == null || characteristic == null) {
                BudsLog.warn("BudsProxy", "no gatt to write update data");
                return;
            }
            characteristic.setValue((byte[]) argument);
            gatt.writeCharacteristic(characteristic);
            return;
        }
        // When the proxy holds no listener, the report is dropped.
        DeviceListener listener = proxy.featureRef.get();
        if (listener == null) {
            return;
        }
        // Any kind other than 6 and 8 takes the audio sharing branch.
        if (kind == 6) {
            listener.onDeviceInfo(proxy.device, (DeviceInfo) argument);
        } else {
            listener.onDeviceEvent(proxy.device, (AudioSharingConfig) argument);
        }
    }
}
