/*
 * Binds a landing screen whose frame-layout root includes five other layouts, each with its own
 * binding, and acts as their parent in the data binding cycle. The constructor maps the includes
 * into slots 1 to 5, registers each child as a contained binding and invalidates everything.
 * invalidateAll, hasPendingBindings and executeBindings then pass on to all five children. Each
 * child reports whole-object changes through onFieldChange, which sets one bit of mDirtyFlags per
 * child, while 0x20 marks a full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.BR;
import com.motorola.motobuds.R;

public final class LandingPageBinding extends LandingBindingBase {
  public static final IncludedLayouts sIncludes;
  static {
    // Six slots: the root at 0 and the five includes at 1 to 5. No view-id table is passed, since
    // only the root and the includes are mapped.
    sIncludes = new IncludedLayouts(6);
    // Index 0 places all five includes directly under the root. The three arrays are parallel, so
    // the name, slot and layout resource at the same position describe one include.
    sIncludes.setIncludes(0, 
            new String[] {"landing_page_layout", "user_notice_screen_layout", "user_consent_layout", "nps_survey_layout", "layout_app_permission"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.landing_page_layout, R.layout.user_notice_screen_layout, R.layout.user_consent_layout, R.layout.nps_survey_layout, R.layout.layout_app_permission});
  }
  public long mDirtyFlags = -1L;

  public LandingPageBinding(DataBindingComponent bindingComponent, View _root) {
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 6, sIncludes, null));
  }

  private LandingPageBinding(DataBindingComponent bindingComponent, View _root,
      Object[] _bindings) {
    // Slots are not passed in order. The base takes landing page, survey, permission, consent and
    // notice, which are slots 1, 4, 5, 3 and 2.
    super(bindingComponent, _root
        , (TitleActionBinding) _bindings[1]
        , (InputDialogBinding) _bindings[4]
        , (ContentBaseBinding) _bindings[5]
        , (CoordinatorBinding) _bindings[3]
        , (SettingsBaseBinding) _bindings[2]
        );
    // Each child is registered before invalidateAll below, so its rebind request goes through this
    // parent.
    setContainedBinding(this.landingPageBinding);
        android.widget.FrameLayout root =
              (android.widget.FrameLayout) _bindings[0];
    
        
        root.setTag(null);
    setContainedBinding(this.npsSurveyBinding);
    setContainedBinding(this.appPermissionBinding);
    setContainedBinding(this.userConsentBinding);
    setContainedBinding(this.userNoticeBinding);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit layout: 0x1 permission, 0x2 notice, 0x4 landing page, 0x8 consent, 0x10 survey and
        // 0x20 full invalidation. For example, a survey change followed by a consent change leaves
        // 0x18.
        mDirtyFlags = 0x20l;
    }
    landingPageBinding.invalidateAll();
    userNoticeBinding.invalidateAll();
    userConsentBinding.invalidateAll();
    npsSurveyBinding.invalidateAll();
    appPermissionBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Returns on the first child that has pending work. The check order matches invalidateAll and
    // executeBindings.
    if (landingPageBinding.hasPendingBindings()) {
      return true;
    }
    if (userNoticeBinding.hasPendingBindings()) {
      return true;
    }
    if (userConsentBinding.hasPendingBindings()) {
      return true;
    }
    if (npsSurveyBinding.hasPendingBindings()) {
      return true;
    }
    if (appPermissionBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids differ from slot numbers. Id 0 is the permission binding in slot 5, and id 4 is
    // the survey in slot 4. Unknown ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeUsrAppPermission((ContentBaseBinding) object, fieldId);
      case 1 :
        return onChangeUserNoticeScreen((SettingsBaseBinding) object, fieldId);
      case 2 :
        return onChangeLandingPageBinding((TitleActionBinding) object, fieldId);
      case 3 :
        return onChangeUserConsentScreen((CoordinatorBinding) object, fieldId);
      case 4 :
        return onChangeNpsSurvey((InputDialogBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUsrAppPermission(ContentBaseBinding UsrAppPermission,
      int fieldId) {
    switch (fieldId) {
      // Only BR._all sets the bit and reports true. Any other field id leaves mDirtyFlags as it
      // was, and the other four handlers follow the same rule.
      case BR._all: {
        synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeUserNoticeScreen(
      SettingsBaseBinding UserNoticeScreen, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
                mDirtyFlags |= 0x2l;
            }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeLandingPageBinding(
      TitleActionBinding LandingPageBinding, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
                mDirtyFlags |= 0x4l;
            }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeUserConsentScreen(
      CoordinatorBinding UserConsentScreen, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
                mDirtyFlags |= 0x8l;
            }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeNpsSurvey(
      InputDialogBinding NpsSurvey, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
                mDirtyFlags |= 0x10l;
            }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Cleared before the children run, so a child change reported during their execution sets
      // its bit again and stays pending.
      mDirtyFlags = 0;
    }
    executeBindingsOn(landingPageBinding);
    executeBindingsOn(userNoticeBinding);
    executeBindingsOn(userConsentBinding);
    executeBindingsOn(npsSurveyBinding);
    executeBindingsOn(appPermissionBinding);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
