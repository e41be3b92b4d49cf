/*
 * Holds typed handles to a dialog layout with two material buttons and two text views, and
 * inflates that layout through the data binding runtime. Subclasses fill the four final fields in
 * the constructor. The base class is given a field count of zero, so no observable objects are
 * tracked.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class DualButtonsBinding extends ViewDataBinding {
  public static final int defaultValue;

  static {
    defaultValue = 0;
  }

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final AppCompatTextView firstText;

  public final AppCompatTextView secondText;

  public DualButtonsBinding(Object _bindingComponent, View _root,
      MaterialButton primaryButton, MaterialButton secondaryButton, AppCompatTextView firstText,
      AppCompatTextView secondText) {
    super(_bindingComponent, _root, defaultValue);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  /**
   * Inflates with no parent and without attaching, so the caller receives a detached root to place
   * in a dialog or container.
   */
  public static DualButtonsBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.custom_dialog_view, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
