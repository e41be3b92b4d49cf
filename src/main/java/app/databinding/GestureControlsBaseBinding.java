/*
 * Abstract binding for a gesture-controls screen that holds two buttons, four rows of radio button
 * and label, four constraint layouts and an icon. It also holds the view model a subclass installs
 * through setViewModel. GestureControlsBinding fills the fields from its mapped view array and
 * reads gestureViewModel when it binds.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.viewmodel.GestureControlsViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class GestureControlsBaseBinding extends ViewDataBinding {
  /**
   * Assigned 0 in the static initializer below, not at the declaration.
   */
  public static final int DEFAULT_VALUE;
  
  /**
   * Null until setViewModel runs; GestureControlsBinding then binds as if there were no selection
   * and the repository were inactive.
   */
  public GestureControlsViewModel gestureViewModel;
  
  public final MaterialButton primaryButton;
  
  public final MaterialButton secondaryButton;
  
  public final ConstraintLayout layoutOne;
  
  public final ConstraintLayout layoutTwo;
  
  public final ConstraintLayout layoutThree;
  
  public final ConstraintLayout layoutFour;
  
  public final AppCompatImageView iconView;
  
  public final RadioButton radioOne;
  
  public final RadioButton radioTwo;
  
  public final RadioButton radioThree;
  
  public final RadioButton radioFour;
  
  public final TextView labelOne;
  
  public final TextView labelTwo;
  
  public final TextView labelThree;
  
  public final TextView labelFour;
  
  static {
    DEFAULT_VALUE = 0;
  }
  
  /**
   * Arguments arrive in a fixed order: buttons, layouts, icon, radios, then labels, which differs
   * from the order the fields are declared in. A caller that swaps two same-typed arguments still
   * compiles but binds the wrong views.
   */
  public GestureControlsBaseBinding(Object paramObject, View paramView, MaterialButton paramMaterialButton1, MaterialButton paramMaterialButton2, ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2, ConstraintLayout paramConstraintLayout3, ConstraintLayout paramConstraintLayout4, AppCompatImageView paramAppCompatImageView, RadioButton paramRadioButton1, RadioButton paramRadioButton2, RadioButton paramRadioButton3, RadioButton paramRadioButton4, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4) {
    // One local observer slot, which GestureControlsBinding uses for the bud-selection LiveData.
    super(paramObject, paramView, 1);
    this.primaryButton = paramMaterialButton1;
    this.secondaryButton = paramMaterialButton2;
    this.layoutOne = paramConstraintLayout1;
    this.layoutTwo = paramConstraintLayout2;
    this.layoutThree = paramConstraintLayout3;
    this.layoutFour = paramConstraintLayout4;
    this.iconView = paramAppCompatImageView;
    this.radioOne = paramRadioButton1;
    this.radioTwo = paramRadioButton2;
    this.radioThree = paramRadioButton3;
    this.radioFour = paramRadioButton4;
    this.labelOne = paramTextView1;
    this.labelTwo = paramTextView2;
    this.labelThree = paramTextView3;
    this.labelFour = paramTextView4;
  }
  
  public abstract void setViewModel(GestureControlsViewModel paramGestureControlsViewModel);
}
