/*
 * Hooks LandingPageBaseActivity's context-available event up to injectLandingPage on its
 * component, running only while the activity's isInjected flag is false.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.LandingPageActivity;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class LandingPageInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final LandingPageBaseActivity activity;

  public LandingPageInjectionListener(LandingPageBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    if (!activity.isInjected) {
      // Both casts throw ClassCastException unless the component implements LandingPageInjector
      // and the activity is a LandingPageActivity.
      activity.isInjected = true;
      ((LandingPageInjector) activity.generatedComponent()).injectLandingPage((LandingPageActivity) activity);
    }
  }
}
