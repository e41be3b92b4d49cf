/*
 * Links TutorialBaseActivity's context-available callback to injectTutorial on its component,
 * guarded by the activity's isInjected flag.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.TutorialActivity;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class TutorialInjectionListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final TutorialBaseActivity activity;

  public TutorialInjectionListener(TutorialBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(android.content.Context context) {
    if (!activity.isInjected) {
      // The flag is set before the casts, so a type mismatch throws once and is not retried.
      activity.isInjected = true;
      ((TutorialInjector) activity.generatedComponent()).injectTutorial((TutorialActivity) activity);
    }
  }
}
