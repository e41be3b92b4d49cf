/*
 * Abstract binding holding a single constraint-layout reference; the 0 passed to ViewDataBinding
 * reserves no observer slots.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;
  
  public LayoutBaseBinding(Object paramObject, View paramView, ConstraintLayout paramConstraintLayout) {
    super(paramObject, paramView, 0);
    this.rootLayout = paramConstraintLayout;
  }
}
