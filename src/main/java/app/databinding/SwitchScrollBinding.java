/*
 * Binds a layout whose root is a nested scroll view holding a card and a switch, which land in
 * slots 1 and 2 and go to the base class. The root takes slot 0 of a three-slot array. With no
 * variables, the binding cycle only sets and clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SwitchScrollBinding extends SwitchCardItemBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Two entries with values 1 and 2, plus the root at 0, give the three slots requested below.
    sViewsWithIds.put(2131362133, 1);
    sViewsWithIds.put(2131362134, 2);
  }
  public long mDirtyFlags = -1L;

  public SwitchScrollBinding(DataBindingComponent bindingComponent, View _root) {
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 3, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
  }

  private SwitchScrollBinding(DataBindingComponent bindingComponent, View _root,
      Object[] _bindings) {
    super(bindingComponent, _root
        , (com.google.android.material.card.MaterialCardView) _bindings[1]
        , (com.google.android.material.materialswitch.MaterialSwitch) _bindings[2]
        );
                androidx.core.widget.NestedScrollView subtitleIconTip =
              (androidx.core.widget.NestedScrollView) _bindings[0];
    
        
        // The scroll view root's plain tag is cleared before setRootTag marks it with this
        // binding.
        subtitleIconTip.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 marks a pending full rebind. The field holds -1 only until this runs in the
        // constructor.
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
