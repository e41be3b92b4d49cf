/*
 * Binds a switch card layout with an animated image view, mapping four id-tagged views into slots
 * 1 to 4 with the constraint-layout root at 0. The card in slot 3 and the switch in slot 4 go to
 * the base class, while the container and the animation view are cast into locals. No variables
 * are declared, so invalidation sets mDirtyFlags to 0x1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SwitchCardWebpBinding extends SwitchCardBindingBase {
  /**
   * Values 1 to 4 are the slots mapBindings fills, making five slots once the root is counted.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362027, 1);
    sViewsWithIds.put(2131362026, 2);
    sViewsWithIds.put(2131362028, 3);
    sViewsWithIds.put(2131362766, 4);
  }
  public long mDirtyFlags = -1L;

  public SwitchCardWebpBinding(DataBindingComponent bindingComponent, View _root) {
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 5, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
  }

  private SwitchCardWebpBinding(DataBindingComponent bindingComponent, View _root,
      Object[] _bindings) {
    // Slot 3 becomes card and slot 4 becomes switchView. The order of these two arguments fixes
    // which base field each one fills.
    super(bindingComponent, _root
        , (com.google.android.material.card.MaterialCardView) _bindings[3]
        , (com.google.android.material.materialswitch.MaterialSwitch) _bindings[4]
        );
              androidx.appcompat.widget.LinearLayoutCompat cardContainer = 
              (androidx.appcompat.widget.LinearLayoutCompat) _bindings[2];
    
                com.motorola.motobuds.layouts.WebpAnimationView gifView = 
              (com.motorola.motobuds.layouts.WebpAnimationView) _bindings[1];
    
        
                androidx.constraintlayout.widget.ConstraintLayout root =
              (androidx.constraintlayout.widget.ConstraintLayout) _bindings[0];
    
        
        // The tag is cleared before setRootTag marks the root with this binding.
        root.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit. A nonzero value keeps hasPendingBindings true until
        // executeBindings runs.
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
