/*
 * HomeInjectionListener casts the activity component to this type and calls injectHome.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.HomeActivity;

public interface HomeInjector {
  void injectHome(HomeActivity homeActivity);
}
