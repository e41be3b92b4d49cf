package app.ota;

import android.bluetooth.BluetoothDevice;

/**
 * Callbacks that an OTA service sends for a Bluetooth device.
 */
public interface ServiceListener {
    void onMessage(int msg, BluetoothDevice bluetoothDevice);

    void onStateChanged(int state, String msg, BluetoothDevice bluetoothDevice);

    void onResult(int result, BluetoothDevice bluetoothDevice);
}
