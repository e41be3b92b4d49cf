/*
 * Holds a card and its switch as final fields and supplies a static inflate helper. inflate builds
 * the fragment_case_recording layout through inflateInternal with the default binding component,
 * honours attachToRoot, and returns the created binding typed as this class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class SwitchCardBindingBase extends ViewDataBinding {
  @NonNull
  public final MaterialCardView card;
  @NonNull
  public final MaterialSwitch switchView;

  public SwitchCardBindingBase(Object _bindingComponent, View _root,
      MaterialCardView card, MaterialSwitch switchView) {
    // Zero observed local fields, so neither view reports changes back to the binding.
    super(_bindingComponent, _root, 0);
    this.card = card;
    this.switchView = switchView;
  }

  /**
   * root can serve as the parent for layout parameters. When attachToRoot is false, the inflated
   * view is not added to it.
   */
  public static SwitchCardBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_case_recording, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
