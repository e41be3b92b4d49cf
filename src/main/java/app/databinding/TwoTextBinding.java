/*
 * Binds a two-text row rooted in a relative layout, mapping two id-tagged text views into slots 1
 * and 2 of a three-slot array. The private constructor passes a zero, the root and the component
 * to the base class, then casts the slots into typed locals. No variables are declared, so binding
 * only toggles mDirtyFlags between 0x1 and 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TwoTextBinding extends BaseBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Values are the slots mapBindings fills, and the root takes slot 0.
    sViewsWithIds.put(2131362519, 1);
    sViewsWithIds.put(2131362812, 2);
  }
  public long mDirtyFlags = -1L;

  public TwoTextBinding(DataBindingComponent bindingComponent, View _root) {
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 3, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
  }

  private TwoTextBinding(DataBindingComponent bindingComponent, View _root, Object[] _bindings) {
    // The argument order (zero, root, component) follows the base constructor's signature, as in
    // ProgressItemBinding.
    super(0, _root, bindingComponent);
              android.widget.TextView consumed2TextView2 = 
              (android.widget.TextView) _bindings[1];
    
                android.widget.TextView rightt1TextView5 = 
              (android.widget.TextView) _bindings[2];
    
        
                android.widget.RelativeLayout consumed2Text =
              (android.widget.RelativeLayout) _bindings[0];
    
        
        // The root's plain tag is cleared before setRootTag marks it with this binding.
        consumed2Text.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The single bit 0x1 marks a full rebind as pending.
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
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
