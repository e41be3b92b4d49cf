/*
 * Callback contract for service connection changes, device changes and errors.
 */
package app.buds.client;

import android.bluetooth.BluetoothDevice;

public interface StateListener {
    void onConnected();

    void onDisconnected();

    void onDeviceChange(int param1, BluetoothDevice device);

    void onError();
}
