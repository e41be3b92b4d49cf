package app.ui.listeners;

import com.motorola.motobuds.ui.activity.LandingPageActivity;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class LandingPageInjectionListener implements c.b_2 {
  public final LandingPageBaseActivity activity;

  public LandingPageInjectionListener(LandingPageBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    // The flag keeps a repeated callback from injecting a second time into the same activity.
    if (!activity.isInjected) {
      activity.isInjected = true;
      ((LandingPageInjector) activity.f()).injectLandingPage((LandingPageActivity) activity);
    }
  }
}
