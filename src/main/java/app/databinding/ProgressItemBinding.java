/*
 * Binds a progress row layout rooted in a relative layout, mapping ten id-tagged views into slots
 * 1 to 10 of an eleven-slot array. The private constructor passes no views to the base class. It
 * hands over a zero, the root and the component, then casts each slot into a typed local of the
 * expected widget class. With no variables or observed fields, the binding cycle only moves
 * mDirtyFlags between 0x1 and 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ProgressItemBinding extends BaseBinding {
  /**
   * Each value is the slot for the view whose id matches the key. Slot 0 is kept for the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362519, 1);
    sViewsWithIds.put(2131361992, 2);
    sViewsWithIds.put(2131362005, 3);
    sViewsWithIds.put(2131362001, 4);
    sViewsWithIds.put(2131362000, 5);
    sViewsWithIds.put(2131363014, 6);
    sViewsWithIds.put(2131363015, 7);
    sViewsWithIds.put(2131363017, 8);
    sViewsWithIds.put(2131363016, 9);
    sViewsWithIds.put(2131363018, 10);
  }
  public long mDirtyFlags = -1L;

  public ProgressItemBinding(DataBindingComponent bindingComponent, View _root) {
    // Asks for 11 slots, so indexes 0 to 10 are valid for the casts that follow.
    this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 11, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
  }

  private ProgressItemBinding(DataBindingComponent bindingComponent, View _root,
      Object[] _bindings) {
    // The base constructor takes the integer, the root and the component in this order, unlike the
    // component-first order of the other bindings here.
    super(0, _root, bindingComponent);
              // Each cast throws ClassCastException if the view in that slot is of another type,
              // so the slot numbers must stay in step with sViewsWithIds.
              android.widget.RelativeLayout consumed2Text = 
              (android.widget.RelativeLayout) _bindings[2];
    
                android.widget.TextView rightt1TextView2 = 
              (android.widget.TextView) _bindings[5];
    
                android.widget.ImageView rightImg = 
              (android.widget.ImageView) _bindings[4];
    
                android.widget.ImageView splitType = 
              (android.widget.ImageView) _bindings[3];
    
                android.widget.TextView invisibleLeft3TextView3 = 
              (android.widget.TextView) _bindings[1];
    
                android.widget.RelativeLayout percentAndProgress = 
              (android.widget.RelativeLayout) _bindings[6];
    
                android.widget.ProgressBar leftProgress = 
              (android.widget.ProgressBar) _bindings[7];
    
                android.widget.ProgressBar centerProgress = 
              (android.widget.ProgressBar) _bindings[9];
    
                android.widget.ProgressBar rightProgress = 
              (android.widget.ProgressBar) _bindings[8];
    
                android.widget.TextView rightPercent = 
              (android.widget.TextView) _bindings[10];
    
        
                android.widget.RelativeLayout root =
              (android.widget.RelativeLayout) _bindings[0];
    
        
        // The root's plain tag is cleared before setRootTag marks the root as owned by this
        // binding.
        root.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit, 0x1, marks a pending full rebind.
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
