/*
 * Holds handles to two preference views in a layout with no observed fields, passing a field count
 * of zero to the base.
 */
package app.databinding;

import android.view.View;

import com.motorola.motobuds.layouts.CustomPreference;

import androidx.databinding.ViewDataBinding;

public abstract class PreferencesBinding extends ViewDataBinding {
  public final CustomPreference firstPreference;

  public final CustomPreference secondPreference;

  public PreferencesBinding(Object _bindingComponent, View _root,
      CustomPreference firstPreference, CustomPreference secondPreference) {
    super(_bindingComponent, _root, 0);
    this.firstPreference = firstPreference;
    this.secondPreference = secondPreference;
  }
}
