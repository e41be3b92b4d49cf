/*
 * Holds typed handles to a layout with two material buttons and a text view, and inflates that
 * layout through the data binding runtime. Subclasses fill the three final view fields in the
 * constructor. The base class is given a field count of zero, so it tracks no observable objects.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class ActionButtonsBinding extends ViewDataBinding {
  public static final int defaultValue;

  static {
    defaultValue = 0;
  }

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final AppCompatTextView messageText;

  public ActionButtonsBinding(Object _bindingComponent, View _root,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      AppCompatTextView messageText) {
    super(_bindingComponent, _root, defaultValue);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
  }

  /**
   * Inflates with no parent and without attaching, so the caller gets back a detached root and
   * must add it to a container itself.
   */
  public static ActionButtonsBinding inflate(LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_remove_device_confirmation_bottom_sheet, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
