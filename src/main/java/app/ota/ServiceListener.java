package app.ota;

import android.bluetooth.BluetoothDevice;

/**
 * Callbacks that an OTA service sends for a Bluetooth device.
 */
public interface ServiceListener {
    void onMessage(int msg, BluetoothDevice bluetoothDevice);

    void onStateChanged(int state, String msg, BluetoothDevice bluetoothDevice);

    void onResult(int result, BluetoothDevice bluetoothDevice);

    /** A reply's report, with its text (the versions the earbuds run): a state change with a message. */
    default void onMessage(int msg, String text, BluetoothDevice bluetoothDevice) {
        onStateChanged(msg, text, bluetoothDevice);
    }

    /** The transfer's end (2328, 2329: the earbuds took the image): its result. */
    default void onDeviceEvent(int result, BluetoothDevice bluetoothDevice) {
        onResult(result, bluetoothDevice);
    }
}
