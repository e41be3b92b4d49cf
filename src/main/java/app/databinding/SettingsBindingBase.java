/*
 * Holds the views of a settings layout as final fields: three plain preference rows, five switch
 * preferences, a card and a root view, all assigned once in the constructor. It also carries a
 * nullable checkedState and an abstract updateChecked, and leaves to subclasses how that value
 * reaches the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.layouts.CustomPreference;
import com.motorola.motobuds.layouts.CustomSwitchPreference;

public abstract class SettingsBindingBase extends ViewDataBinding {
  @NonNull
  public final View root;

  @NonNull
  public final CustomPreference firstPreference;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CustomSwitchPreference secondSwitch;

  @NonNull
  public final CustomSwitchPreference thirdSwitch;

  @NonNull
  public final CustomSwitchPreference fourthSwitch;

  @NonNull
  public final CustomPreference secondPreference;

  @NonNull
  public final CustomSwitchPreference fifthSwitch;

  @NonNull
  public final CustomPreference thirdPreference;

  @NonNull
  public final CustomSwitchPreference sixthSwitch;

  /**
   * A nullable Boolean, so it has three states: null, true and false. Nothing in this class writes
   * it.
   */
  @Nullable
  public Boolean checkedState;

  public SettingsBindingBase(Object _bindingComponent, View _root,
      @NonNull View root, @NonNull CustomPreference firstPreference, @NonNull CardView cardView,
      @NonNull CustomSwitchPreference secondSwitch, @NonNull CustomSwitchPreference thirdSwitch,
      @NonNull CustomSwitchPreference fourthSwitch, @NonNull CustomPreference secondPreference,
      @NonNull CustomSwitchPreference fifthSwitch, @NonNull CustomPreference thirdPreference,
      @NonNull CustomSwitchPreference sixthSwitch) {
    // Zero observed local fields, so no field-change callbacks come from these views.
    super(_bindingComponent, _root, 0);
    this.root = root;
    this.firstPreference = firstPreference;
    this.cardView = cardView;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.secondPreference = secondPreference;
    this.fifthSwitch = fifthSwitch;
    this.thirdPreference = thirdPreference;
    this.sixthSwitch = sixthSwitch;
  }

  /**
   * Takes the same nullable Boolean as checkedState, so implementations must handle null as well
   * as true and false.
   */
  public abstract void updateChecked(@Nullable Boolean checkedState);
}
