/*
 * Callback contract for raw device events, each tagged with the Bluetooth device it came from.
 */
package app.buds.client;

import android.bluetooth.BluetoothDevice;

import command.ConfigPacket;

public interface EventListener {

    void onDeviceData(BluetoothDevice device, int type, int param2);

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceReport(BluetoothDevice device, ConfigPacket packet);
}
