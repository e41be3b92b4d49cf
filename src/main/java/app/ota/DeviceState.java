/*
 * Serializable holder of a Bluetooth device, an integer state and an optional code.
 */
package app.ota;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public final class DeviceState implements Serializable {

    public BluetoothDevice device;

    public int state;

    public Integer code;
}
