/*
 * AboutAppInjectionListener casts the activity component to this type and calls injectAboutApp.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.AboutAppActivity;

public interface AboutAppInjector {
  void injectAboutApp(AboutAppActivity aboutAppActivity);
}
