/*
 * Holds the bindings of the five layouts that a landing screen includes, one final field each.
 * Callers reach each included screen's views through that screen's own binding. The base
 * constructor is told to observe five local fields, matching the ids 0 to 4 that
 * LandingPageBinding routes in onFieldChange.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LandingBindingBase extends ViewDataBinding {
  @NonNull
  public final TitleActionBinding landingPageBinding;
  @NonNull
  public final InputDialogBinding npsSurveyBinding;
  @NonNull
  public final ContentBaseBinding appPermissionBinding;
  @NonNull
  public final CoordinatorBinding userConsentBinding;
  @NonNull
  public final SettingsBaseBinding userNoticeBinding;

  public LandingBindingBase(Object _bindingComponent, View _root,
      TitleActionBinding landingPageBinding, InputDialogBinding npsSurveyBinding,
      ContentBaseBinding appPermissionBinding, CoordinatorBinding userConsentBinding,
      SettingsBaseBinding userNoticeBinding) {
    super(_bindingComponent, _root, 5);
    this.landingPageBinding = landingPageBinding;
    this.npsSurveyBinding = npsSurveyBinding;
    this.appPermissionBinding = appPermissionBinding;
    this.userConsentBinding = userConsentBinding;
    this.userNoticeBinding = userNoticeBinding;
  }
}
