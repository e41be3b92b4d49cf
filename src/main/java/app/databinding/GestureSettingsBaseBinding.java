/*
 * Abstract binding for a gesture-settings layout that only stores the views a subclass passes in:
 * two custom buttons, three check boxes, twelve constraint layouts, eleven radio buttons and three
 * text views. It also declares two mutable slots, a GestureControlsViewModel and a
 * DeviceEventListener. A concrete subclass fills these through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.layouts.MotoBudsButton;
import com.motorola.motobuds.viewmodel.GestureControlsViewModel;

import androidx.databinding.ViewDataBinding;
import settings.DeviceEventListener;

public abstract class GestureSettingsBaseBinding extends ViewDataBinding {
  /**
   * Fixed at 0 by the static block below.
   */
  public static final int DEFAULT_VALUE;
  
  /**
   * Fields are declared alphabetically, not in the order the constructor receives them, so match
   * fields to arguments by name, not by position.
   */
  public final MotoBudsButton buttonOne;
  
  public final MotoBudsButton buttonTwo;
  
  public final CheckBox checkOne;
  
  /**
   * checkThree is declared before checkTwo, but the constructor gives its second check box to
   * checkTwo and its third to checkThree.
   */
  public final CheckBox checkThree;
  
  public final CheckBox checkTwo;
  
  /**
   * Not final and left null by the constructor; only the subclass's setEventListener can give it a
   * value.
   */
  public DeviceEventListener eventListener;
  
  /**
   * Likewise null until the subclass's setViewModel stores a model.
   */
  public GestureControlsViewModel gestureViewModel;
  
  /**
   * layoutOne to layoutTwelve take the constructor's layout arguments in numeric order, whatever
   * order they are declared in here.
   */
  public final ConstraintLayout layoutEight;
  
  public final ConstraintLayout layoutEleven;
  
  public final ConstraintLayout layoutFive;
  
  public final ConstraintLayout layoutFour;
  
  public final ConstraintLayout layoutNine;
  
  public final ConstraintLayout layoutOne;
  
  public final ConstraintLayout layoutSeven;
  
  public final ConstraintLayout layoutSix;
  
  public final ConstraintLayout layoutTen;
  
  public final ConstraintLayout layoutThree;
  
  public final ConstraintLayout layoutTwelve;
  
  public final ConstraintLayout layoutTwo;
  
  public final RadioButton radioEight;
  
  public final RadioButton radioEleven;
  
  public final RadioButton radioFive;
  
  public final RadioButton radioFour;
  
  public final RadioButton radioNine;
  
  public final RadioButton radioOne;
  
  public final RadioButton radioSeven;
  
  public final RadioButton radioSix;
  
  public final RadioButton radioTen;
  
  public final RadioButton radioThree;
  
  public final RadioButton radioTwo;
  
  public final TextView textOne;
  
  public final TextView textThree;
  
  public final TextView textTwo;
  
  static {
    DEFAULT_VALUE = 0;
  }
  
  /**
   * Thirty-one view arguments arrive in groups: buttons, check boxes, layouts one to twelve,
   * radios one to eleven, then texts. Neighbours of the same type can be swapped without a compile
   * error, which would bind the wrong views.
   */
  public GestureSettingsBaseBinding(Object paramObject, View paramView, MotoBudsButton paramMotoBudsButton1, MotoBudsButton paramMotoBudsButton2, CheckBox paramCheckBox1, CheckBox paramCheckBox2, CheckBox paramCheckBox3, ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2, ConstraintLayout paramConstraintLayout3, ConstraintLayout paramConstraintLayout4, ConstraintLayout paramConstraintLayout5, ConstraintLayout paramConstraintLayout6, ConstraintLayout paramConstraintLayout7, ConstraintLayout paramConstraintLayout8, ConstraintLayout paramConstraintLayout9, ConstraintLayout paramConstraintLayout10, ConstraintLayout paramConstraintLayout11, ConstraintLayout paramConstraintLayout12, RadioButton paramRadioButton1, RadioButton paramRadioButton2, RadioButton paramRadioButton3, RadioButton paramRadioButton4, RadioButton paramRadioButton5, RadioButton paramRadioButton6, RadioButton paramRadioButton7, RadioButton paramRadioButton8, RadioButton paramRadioButton9, RadioButton paramRadioButton10, RadioButton paramRadioButton11, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3) {
    // Reserves one local observer slot for the subclass.
    super(paramObject, paramView, 1);
    this.buttonOne = paramMotoBudsButton1;
    this.buttonTwo = paramMotoBudsButton2;
    this.checkOne = paramCheckBox1;
    this.checkTwo = paramCheckBox2;
    this.checkThree = paramCheckBox3;
    this.layoutOne = paramConstraintLayout1;
    this.layoutTwo = paramConstraintLayout2;
    this.layoutThree = paramConstraintLayout3;
    this.layoutFour = paramConstraintLayout4;
    this.layoutFive = paramConstraintLayout5;
    this.layoutSix = paramConstraintLayout6;
    this.layoutSeven = paramConstraintLayout7;
    this.layoutEight = paramConstraintLayout8;
    this.layoutNine = paramConstraintLayout9;
    this.layoutTen = paramConstraintLayout10;
    this.layoutEleven = paramConstraintLayout11;
    this.layoutTwelve = paramConstraintLayout12;
    this.radioOne = paramRadioButton1;
    this.radioTwo = paramRadioButton2;
    this.radioThree = paramRadioButton3;
    this.radioFour = paramRadioButton4;
    this.radioFive = paramRadioButton5;
    this.radioSix = paramRadioButton6;
    this.radioSeven = paramRadioButton7;
    this.radioEight = paramRadioButton8;
    this.radioNine = paramRadioButton9;
    this.radioTen = paramRadioButton10;
    this.radioEleven = paramRadioButton11;
    this.textOne = paramTextView1;
    this.textTwo = paramTextView2;
    this.textThree = paramTextView3;
  }
  
  /**
   * Abstract so each concrete binding decides how storing the model marks it dirty.
   */
  public abstract void setViewModel(GestureControlsViewModel paramGestureControlsViewModel);
  
  public abstract void setEventListener(DeviceEventListener paramDeviceEventListener);
}
