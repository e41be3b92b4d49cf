/*
 * Maps a scrolling layout with three switch cards, a container and a text view into the binding,
 * keeping only dirty-flag bookkeeping since there are no variables. The public constructor maps
 * six slots once. The private constructor assigns by slot, clears the root tag, records the
 * binding on the root and marks it dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.motorola.motobuds.layouts.CustomSwitchCardView;

import androidx.databinding.DataBindingComponent;

public final class ThreeSwitchCardsBindingImpl extends ThreeSwitchCardsBinding {
  /**
   * Five ids fill slots 1 to 5 and the scrolling root takes slot 0, so six slots are mapped.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362550, 1);
    sViewsWithIds.put(2131362884, 2);
    sViewsWithIds.put(2131362132, 3);
    sViewsWithIds.put(2131362129, 4);
    sViewsWithIds.put(2131362126, 5);
  }

  public long mDirtyFlags = -1L;

  public ThreeSwitchCardsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private ThreeSwitchCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // First card from slot 5, second from 4, third from 3, and the container from slot 1. The text
    // view at slot 2 is cast into a local and kept nowhere.
    super(bindingComponent, root, (CustomSwitchCardView) bindings[5],
        (CustomSwitchCardView) bindings[4], (CustomSwitchCardView) bindings[3],
        (LinearLayout) bindings[1]);
    TextView summaryText = (TextView) bindings[2];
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
      // Bit 1 keeps hasPendingBindings true until executeBindings, which has nothing to push,
      // resets the flags.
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
