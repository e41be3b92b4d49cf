/*
 * Maps the six switch cards of a scrolling layout into the binding and keeps only dirty-flag
 * bookkeeping, as the layout has no variables. The public constructor maps seven slots once and
 * hands the array on. The private constructor assigns cards by slot, clears the root tag, records
 * the binding on the root and marks it dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.motorola.motobuds.layouts.CustomSwitchCardView;

import androidx.databinding.DataBindingComponent;

public final class SwitchCardsBindingImpl extends SwitchCardsBinding {
  /**
   * Six ids fill slots 1 to 6 and the scrolling root takes slot 0, so seven slots are mapped.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362130, 1);
    sViewsWithIds.put(2131362125, 2);
    sViewsWithIds.put(2131362131, 3);
    sViewsWithIds.put(2131362128, 4);
    sViewsWithIds.put(2131362124, 5);
    sViewsWithIds.put(2131362127, 6);
  }

  public long mDirtyFlags = -1L;

  public SwitchCardsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private SwitchCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // First card from slot 5, second from 2, third from 6, fourth from 4, fifth from 1 and sixth
    // from 3. The slot order does not follow the field order.
    super(bindingComponent, root, (CustomSwitchCardView) bindings[5],
        (CustomSwitchCardView) bindings[2], (CustomSwitchCardView) bindings[6],
        (CustomSwitchCardView) bindings[4], (CustomSwitchCardView) bindings[1],
        (CustomSwitchCardView) bindings[3]);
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
      // Any nonzero value keeps hasPendingBindings true; executeBindings resets it to zero.
      mDirtyFlags = 2;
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
