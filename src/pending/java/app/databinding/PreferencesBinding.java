package app.databinding;

import android.view.View;

import com.motorola.motobuds.layouts.CustomPreference;

import s1.m_2;

/**
 * Binding holding two preference views. They are set once and never reassigned.
 */
public abstract class PreferencesBinding extends m_2 {
  public final CustomPreference firstPreference;

  public final CustomPreference secondPreference;

  public PreferencesBinding(Object _bindingComponent, View _root,
      CustomPreference firstPreference, CustomPreference secondPreference) {
    // The first argument is always 0.
    super(0, _root, _bindingComponent);
    this.firstPreference = firstPreference;
    this.secondPreference = secondPreference;
  }
}
