/*
 * Holds handles to a card and its linear progress indicator, and inflates that layout through the
 * data binding runtime. Subclasses fill the two final fields in the constructor. The base is given
 * a field count of zero, so no observable objects are tracked.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.motorola.motobuds.R;

public abstract class ProgressCardBinding extends ViewDataBinding {
  public static final int defaultValue;

  static {
    defaultValue = 0;
  }

  public final MaterialCardView cardView;

  public final LinearProgressIndicator progressIndicator;

  public ProgressCardBinding(Object _bindingComponent, View _root, MaterialCardView cardView,
      LinearProgressIndicator progressIndicator) {
    super(_bindingComponent, _root, defaultValue);
    this.cardView = cardView;
    this.progressIndicator = progressIndicator;
  }

  /**
   * Unlike the inflate helpers of the button layouts, the caller picks the parent and whether to
   * attach. The parent supplies layout params and, when attachToRoot is true, also receives the
   * view.
   */
  public static ProgressCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_log_progress, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
