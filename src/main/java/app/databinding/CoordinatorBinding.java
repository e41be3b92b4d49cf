/*
 * Abstract binding for a coordinator layout with two buttons, a title and an included toolbar
 * binding, all stored as final fields for subclasses to supply.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorBinding extends ViewDataBinding {
  public final CoordinatorLayout coordinator;

  public final MaterialButton bPositive;

  public final MaterialButton bSecondary;

  public final CommonLayoutToolbarBinding list;

  public final TextView title;

  public CoordinatorBinding(Object component, View root, MaterialButton bPositive,
      MaterialButton bSecondary, CommonLayoutToolbarBinding list,
      TextView title, CoordinatorLayout coordinator) {
    // Reserves one local observable slot; the subclass's onFieldChange treats slot 0 as the
    // toolbar.
    super( component, root, 1);
    this.coordinator = coordinator;
    this.bPositive = bPositive;
    this.bSecondary = bSecondary;
    this.list = list;
    this.title = title;
  }
}
