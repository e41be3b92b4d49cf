/*
 * Hooks AboutSliceBaseActivity's context-available event up to injectAboutSlice on its component,
 * running only while the activity's isInjected flag is false.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.AboutSliceActivity;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class AboutSliceInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final AboutSliceBaseActivity activity;

  public AboutSliceInjectionListener(AboutSliceBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    if (!activity.isInjected) {
      // Both casts throw ClassCastException unless the component implements AboutSliceInjector and
      // the activity really is an AboutSliceActivity.
      activity.isInjected = true;
      ((AboutSliceInjector) activity.generatedComponent()).injectAboutSlice((AboutSliceActivity) activity);
    }
  }
}
