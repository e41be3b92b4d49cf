package app.ui.listeners;

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity;

/**
 * Injects the activity once, as soon as its context is available.
 */
public final class BudsDetailedInfoInjectionListener implements c.b_2 {
  public final BudsDetailedInfoBaseActivity activity;

  public BudsDetailedInfoInjectionListener(BudsDetailedInfoBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a() {
    // The flag keeps a repeated callback from injecting a second time into the same activity.
    if (!activity.isInjected) {
      activity.isInjected = true;
      ((BudsDetailedInfoInjector) activity.f()).injectBudsDetailedInfo((BudsDetailedInfoActivity) activity);
    }
  }
}
