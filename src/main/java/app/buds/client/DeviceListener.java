/*
 * Callback contract for reports about one Bluetooth device; every method receives the device the
 * data belongs to.
 */
package app.buds.client;

import android.bluetooth.BluetoothDevice;

import command.ConfigItem;
import command.GestureConfig;
import model.AudioSharingConfig;
import model.ConfigMessage;
import model.DeviceInfo;
import model.DeviceStatus;

public interface DeviceListener {

    void onDeviceSettings(BluetoothDevice device, GestureConfig config);

    void onDeviceStatus(BluetoothDevice device, DeviceStatus status);

    void onDeviceInfo(BluetoothDevice device, DeviceInfo info);

    void onDeviceState(BluetoothDevice device, int param1, int param2, int param3);

    /**
     * The only method with a default body, so implementers may skip audio-sharing events; the
     * default does nothing.
     */
    default void onDeviceEvent(BluetoothDevice device, AudioSharingConfig config){};

    void onDeviceError(BluetoothDevice device, int code, ConfigMessage errorData);

    void onDeviceResponse(BluetoothDevice device, ConfigItem result);
}
