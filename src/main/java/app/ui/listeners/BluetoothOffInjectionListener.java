/*
 * Ties BluetoothOffBaseActivity's context-available callback to injectBluetoothOff on its
 * component, skipping the call once the activity's isInjected flag is set.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.BluetoothOffActivity;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class BluetoothOffInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final BluetoothOffBaseActivity activity;

  public BluetoothOffInjectionListener(BluetoothOffBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    if (!activity.isInjected) {
      // The flag is set before injecting, so a cast or injection failure is not retried on a later
      // callback.
      activity.isInjected = true;
      ((BluetoothOffInjector) activity.generatedComponent()).injectBluetoothOff((BluetoothOffActivity) activity);
    }
  }
}
