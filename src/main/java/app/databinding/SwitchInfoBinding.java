/*
 * Concrete binding for a switch row that binds no data. It maps views by id and passes five of
 * them up to SwitchInfoBaseBinding. Its dirty flags only track whether the first pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SwitchInfoBinding extends SwitchInfoBaseBinding {
  /**
   * Ids map to slots 1 to 7; slot 0 is the root layout.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  
  public long dirtyFlags = -1L;
  
  static {
    viewsWithIds.put(2131362433, 1);
    viewsWithIds.put(2131362931, 2);
    viewsWithIds.put(2131362930, 3);
    viewsWithIds.put(2131362825, 4);
    viewsWithIds.put(2131362823, 5);
    viewsWithIds.put(2131362965, 6);
    viewsWithIds.put(2131362929, 7);
  }
  
  public SwitchInfoBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 8, null, viewsWithIds));
  }
  
  private SwitchInfoBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] bindings) {
    // Slots 5, 7, 3, 2 and 6 become the switch, title, subtitle, value and divider; slots 1 and 4
    // are located but not kept.
    super(paramDataBindingComponent, paramView, (MaterialSwitch)bindings[5], (TextView)bindings[7], (TextView)bindings[3], (TextView)bindings[2], (View)bindings[6]);
    ((ConstraintLayout)bindings[0]).setTag((Object)null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings() {
    // There is nothing to bind, so a pass only clears the flags, and hasPendingBindings then
    // returns false.
    synchronized (this) {
      this.dirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Any nonzero value works here: a pass is reported as pending until executeBindings clears
      // it.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // No observer slots are registered, so no field change calls for a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
