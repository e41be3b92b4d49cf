package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewDataBinding;

/**
 * Minimal base with just the root ConstraintLayout and no observable slots.
 */
public abstract class LayoutBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;
  
  public LayoutBaseBinding(Object paramObject, View paramView, ConstraintLayout paramConstraintLayout) {
    super(0, paramView, paramObject);
    this.rootLayout = paramConstraintLayout;
  }
}
