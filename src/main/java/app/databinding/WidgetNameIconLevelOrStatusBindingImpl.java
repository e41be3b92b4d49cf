/*
 * Binding for a row layout that maps six views but applies no expressions. The constructor looks
 * the views up, clears the root's tag, tags the root with the binding and schedules a pass. That
 * pass only resets the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Row binding with five mapped views and no bound variables.
 */
public final class WidgetNameIconLevelOrStatusBindingImpl extends BaseBinding {
  /**
   * Five resource ids map to slots 1 to 5; mapBindings places the root in slot 0 by itself.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362519, 1);
    sViewsWithIds.put(2131361992, 2);
    sViewsWithIds.put(2131362005, 3);
    sViewsWithIds.put(2131362001, 4);
    sViewsWithIds.put(2131362000, 5);
  }
  /**
   * This initializer runs right after the BaseBinding constructor returns and before the rest of
   * this constructor; invalidateAll then sets the value to 1.
   */
  public long mDirtyFlags = -1L;

  public WidgetNameIconLevelOrStatusBindingImpl(DataBindingComponent bindingComponent, View _root) {
    // Six slots: the root plus ids mapped to slots 1 to 5.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 6, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
  }

  private WidgetNameIconLevelOrStatusBindingImpl(DataBindingComponent bindingComponent, View _root,
      Object[] _bindings) {
    // Zero observable fields, so onFieldChange has nothing to handle.
    super(0, _root, bindingComponent);
              android.widget.RelativeLayout consumed1Text = 
              (android.widget.RelativeLayout) _bindings[2];
    
                android.widget.TextView rightt1TextView = 
              (android.widget.TextView) _bindings[5];
    
                android.widget.ImageView leftImg = 
              (android.widget.ImageView) _bindings[4];
    
                android.widget.ImageView consumedType = 
              (android.widget.ImageView) _bindings[3];
    
                android.widget.TextView invisibleLeft1TextView = 
              (android.widget.TextView) _bindings[1];
    
        
                android.widget.RelativeLayout root =
              (android.widget.RelativeLayout) _bindings[0];
    
        
        // Clears the root tag after mapping.
        root.setTag(null);
    setRootTag(_root);
    // Leaves mDirtyFlags at 1 until the scheduled pass runs executeBindings. That resets it to 0,
    // and hasPendingBindings then returns false.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the single bit marks the whole binding for a rebind.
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
    // Always false, so no change notification ever triggers a rebind from this class.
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
