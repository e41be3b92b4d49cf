/*
 * Binds a small button layout rooted in a constraint layout. The image view in slot 1 and the
 * material button in slot 2 go to the base class, and the root takes slot 0. There are no
 * variables or observed fields, so the binding cycle only sets mDirtyFlags to 0x1 on invalidation
 * and back to 0 on execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageButtonBinding extends ImageButtonBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Two entries with values 1 and 2. With the root at 0, that makes the three slots requested
    // from mapBindings.
    sViewsWithIds.put(2131362336, 1);
    sViewsWithIds.put(2131362749, 2);
  }
  public long mDirtyFlags = -1L;

  public ImageButtonBinding(DataBindingComponent bindingComponent, View _root) {
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 3, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
  }

  private ImageButtonBinding(DataBindingComponent bindingComponent, View _root,
      Object[] _bindings) {
    super(bindingComponent, _root
        , (com.motorola.motobuds.layouts.MotoBudsImageView) _bindings[1]
        , (com.google.android.material.button.MaterialButton) _bindings[2]
        );
                androidx.constraintlayout.widget.ConstraintLayout leftBtn =
              (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
    
        
        // The root's plain tag is cleared after mapping and before setRootTag ties the root to
        // this binding.
        leftBtn.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because the base constructor registered zero observed fields and so nothing
    // reports changes here.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing to 0 is the whole bind, since the layout has no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
