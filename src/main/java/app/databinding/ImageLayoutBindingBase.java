/*
 * Holds an image view and its enclosing constraint layout as final fields fixed at construction.
 * Zero observed local fields are passed to the base constructor, so no field-change callbacks come
 * from it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLayoutBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout rootLayout;

  public ImageLayoutBindingBase(Object _bindingComponent, View _root,
      @NonNull ImageView imageView, @NonNull ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
  }
}
