package app.ui.listeners;

import com.motorola.motobuds.ui.activity.PairingActivity;

/**
 * Marks the activity as injected once its context is available.
 */
public final class PairingInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final PairingBaseActivity activity;

  public PairingInjectionListener(PairingBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    // The flag is set even though nothing is injected, so later callbacks do nothing.
    if (!activity.isInjected) {
      activity.isInjected = true;
      // PairingInjector declares no injection method; only the casts and the null check remain.
      PairingInjector injector = (PairingInjector) activity.generatedComponent();
      PairingActivity pairingActivity = (PairingActivity) activity;
      // Throws NullPointerException if the component is null, and the casts throw
      // ClassCastException on a wrong type.
      injector.getClass();
    }
  }
}
