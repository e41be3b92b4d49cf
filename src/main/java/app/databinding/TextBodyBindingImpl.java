/*
 * Maps a two-slot layout with a linear layout root and one text view, keeping only dirty-flag
 * bookkeeping because there are no variables. The public constructor maps once and hands the array
 * to the private one. The private constructor clears the root tag, records the binding on the root
 * and marks it dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class TextBodyBindingImpl extends BaseBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362868, 1);
  }

  public TextBodyBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots: the root linear layout at 0 and the single id at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private TextBodyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0, the root and the component to BaseBinding; the text view at slot 1 goes into a
    // local and is kept nowhere.
    super(0, root, bindingComponent);
    TextView cardText = (TextView) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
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
