/*
 * Maps the views of the dialog layout into the binding's fields and keeps only dirty-flag
 * bookkeeping, since the layout declares no variables. The public constructor runs mapBindings
 * once and passes the array to the private constructor. The private constructor assigns views by
 * slot, clears the root tag, records the binding on the root and marks it dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;

public final class DualButtonsBindingImpl extends DualButtonsBinding {
  /**
   * Four ids fill slots 1 to 4 and the root takes slot 0, so five slots are mapped.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362946, 1);
    sViewsWithIds.put(2131362945, 2);
    sViewsWithIds.put(2131361983, 3);
    sViewsWithIds.put(2131361982, 4);
  }

  public DualButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private DualButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 becomes the primary button, slot 3 the secondary, slot 2 the first text and slot 1
    // the second text. The order is reversed against the order in sViewsWithIds.
    super(bindingComponent, root, (MaterialButton) bindings[4], (MaterialButton) bindings[3],
        (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
