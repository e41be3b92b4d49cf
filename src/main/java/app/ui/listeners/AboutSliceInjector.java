/*
 * AboutSliceInjectionListener casts the activity component to this type and calls
 * injectAboutSlice.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.AboutSliceActivity;

public interface AboutSliceInjector {
  void injectAboutSlice(AboutSliceActivity aboutSliceActivity);
}
