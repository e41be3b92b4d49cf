/*
 * LandingPageInjectionListener casts the activity component to this type and calls
 * injectLandingPage.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.LandingPageActivity;

public interface LandingPageInjector {
  void injectLandingPage(LandingPageActivity landingPageActivity);
}
