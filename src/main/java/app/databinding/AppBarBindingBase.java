/*
 * Base class for a layout binding whose one exposed member is an included toolbar binding. The
 * base constructor observes one local field, which HomeBinding's onFieldChange handles as id 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppBarBindingBase extends ViewDataBinding {
  @NonNull
  public final CollapsingToolbarBindingBase toolbarBinding;

  public AppBarBindingBase(Object _bindingComponent, View _root,
      CollapsingToolbarBindingBase toolbarBinding) {
    super(_bindingComponent, _root, 1);
    this.toolbarBinding = toolbarBinding;
  }
}
