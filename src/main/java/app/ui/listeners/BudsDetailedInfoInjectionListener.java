/*
 * Connects BudsDetailedInfoBaseActivity's context-available callback to injectBudsDetailedInfo on
 * its component, acting only while the activity's isInjected flag is false.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class BudsDetailedInfoInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final BudsDetailedInfoBaseActivity activity;

  public BudsDetailedInfoInjectionListener(BudsDetailedInfoBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    if (!activity.isInjected) {
      // The flag is set first, so if either cast throws ClassCastException or injection fails,
      // later callbacks do not retry it.
      activity.isInjected = true;
      ((BudsDetailedInfoInjector) activity.generatedComponent()).injectBudsDetailedInfo((BudsDetailedInfoActivity) activity);
    }
  }
}
