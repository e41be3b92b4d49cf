/*
 * Maps a two-slot layout with a linear layout root and one text view, with no variables to bind.
 * Construction maps the views once, then clears the root's tag and records the binding on the
 * root. It then sets a dirty bit, which executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class TextFooterBindingImpl extends BaseBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362868, 1);
  }

  public TextFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Slot 0 holds the root linear layout and slot 1 the single mapped id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private TextFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Gives BaseBinding 0, the root and the component; the text view cast from slot 1 stays in a
    // local and is not stored.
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
