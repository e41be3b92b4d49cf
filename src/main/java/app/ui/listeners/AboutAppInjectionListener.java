/*
 * Links AboutAppBaseActivity's context-available callback to its component's injectAboutApp,
 * guarded by the activity's isInjected flag.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.AboutAppActivity;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class AboutAppInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final AboutAppBaseActivity activity;

  public AboutAppInjectionListener(AboutAppBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    if (!activity.isInjected) {
      // The flag is set before the casts, so a component or activity of the wrong type throws once
      // and is not tried again.
      activity.isInjected = true;
      ((AboutAppInjector) activity.generatedComponent()).injectAboutApp((AboutAppActivity) activity);
    }
  }
}
