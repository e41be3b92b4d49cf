/*
 * Maps the two preference views of a scrolling layout into the binding and keeps only dirty-flag
 * bookkeeping, since there are no variables. The public constructor maps three slots once and
 * hands the array on. The private constructor assigns by slot, clears the root tag, records the
 * binding on the root and marks it dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.motorola.motobuds.layouts.CustomPreference;

import androidx.databinding.DataBindingComponent;

public final class PreferencesBindingImpl extends PreferencesBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362003, 1);
    sViewsWithIds.put(2131361990, 2);
  }

  public PreferencesBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private PreferencesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 becomes firstPreference and slot 1 secondPreference, the reverse of their order in
    // sViewsWithIds.
    super(bindingComponent, root, (CustomPreference) bindings[2], (CustomPreference) bindings[1]);
    ((NestedScrollView) bindings[0]).setTag(null);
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
      // Bit 1 marks work pending until executeBindings, which has nothing to push, resets it to
      // zero.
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
