/*
 * BudsDetailedInfoInjectionListener casts the activity component to this type and calls
 * injectBudsDetailedInfo.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.BudsDetailedInfoActivity;

public interface BudsDetailedInfoInjector {
  void injectBudsDetailedInfo(BudsDetailedInfoActivity budsDetailedInfoActivity);
}
