/*
 * Callback interface for device config results, state changes and received raw data.
 */
package app.buds;

import android.bluetooth.BluetoothDevice;

public interface BudsListener {

  void onDeviceConfigChanged(int result, BluetoothDevice device);

  void onStateChanged(int state);

  void onDataReceived(byte[] data);

}
