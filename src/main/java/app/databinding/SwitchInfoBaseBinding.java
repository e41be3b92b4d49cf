/*
 * Abstract binding holding a switch, three text views and a divider view, with no observer slots
 * and no variables. A subclass supplies the views through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchInfoBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;
  
  public final MaterialSwitch switchControl;
  
  public final TextView titleText;
  
  public final TextView subtitleText;
  
  public final TextView valueText;
  
  public final View divider;
  
  static {
    DEFAULT_VALUE = 0;
  }
  
  /**
   * Arguments run switch, title, subtitle, value, divider; the three TextViews can be swapped
   * without a compile error.
   */
  public SwitchInfoBaseBinding(Object paramObject, View paramView, MaterialSwitch paramMaterialSwitch, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, View paramView1) {
    super(paramObject, paramView, 0);
    this.switchControl = paramMaterialSwitch;
    this.titleText = paramTextView1;
    this.subtitleText = paramTextView2;
    this.valueText = paramTextView3;
    this.divider = paramView1;
  }
}
