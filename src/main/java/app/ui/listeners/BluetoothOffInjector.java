/*
 * BluetoothOffInjectionListener casts the activity component to this type and calls
 * injectBluetoothOff.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.BluetoothOffActivity;

public interface BluetoothOffInjector {
  void injectBluetoothOff(BluetoothOffActivity bluetoothOffActivity);
}
