/*
 * TutorialInjectionListener casts the activity component to this type and calls injectTutorial.
 */
package app.ui.listeners;

import com.motorola.motobuds.ui.activity.TutorialActivity;

public interface TutorialInjector {
  void injectTutorial(TutorialActivity tutorialActivity);
}
