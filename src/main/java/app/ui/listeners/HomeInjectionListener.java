/*
 * Links HomeBaseActivity's context-available callback to injectHome on its component, guarded by
 * the activity's isInjected flag.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.HomeActivity;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class HomeInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final HomeBaseActivity activity;

  public HomeInjectionListener(HomeBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    if (!activity.isInjected) {
      // Set before the casts, so a wrong component or activity type fails once and is not retried.
      activity.isInjected = true;
      ((HomeInjector) activity.generatedComponent()).injectHome((HomeActivity) activity);
    }
  }
}
