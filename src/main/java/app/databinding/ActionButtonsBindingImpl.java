/*
 * Maps the views of an inflated layout into the binding's fields and keeps the dirty-flag
 * bookkeeping the runtime expects. There is nothing else to bind, because the layout declares no
 * variables. The public constructor runs mapBindings once and hands the array to the private one.
 * The private constructor picks views out by slot, clears the root tag and schedules a first
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;

public final class ActionButtonsBindingImpl extends ActionButtonsBinding {
  /**
   * Pairs each view id with its slot in the mapped array. mapBindings asks for six slots: slot 0
   * holds the root and the five ids take slots 1 to 5.
   */
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362163, 1);
    sViewsWithIds.put(2131362161, 2);
    sViewsWithIds.put(2131362008, 3);
    sViewsWithIds.put(2131361978, 4);
    sViewsWithIds.put(2131361979, 5);
  }

  public ActionButtonsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private ActionButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 4 and 5 become the primary and secondary buttons and slot 2 the message text. Slots 1
    // and 3 are cast into locals and kept nowhere.
    super(bindingComponent, root, (MaterialButton) bindings[4], (MaterialButton) bindings[5],
        (AppCompatTextView) bindings[2]);
    LinearLayout buttonLayout = (LinearLayout) bindings[3];
    AppCompatTextView titleText = (AppCompatTextView) bindings[1];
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
      // Any nonzero value makes hasPendingBindings report true until executeBindings resets the
      // flags to zero.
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
