package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import s1.f_2;

/**
 * A text-only binding. Its layout matches the header and footer variants.
 */
public final class TextBodyBindingImpl extends BaseBinding {
  public static final SparseIntArray sViewsWithIds;

  /**
   * This starts at -1, so work reports as pending until cleared.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362868, 1);
  }

  public TextBodyBindingImpl(f_2 bindingComponent, View root) {
    // The count 2 is one mapped slot plus the root.
    this(bindingComponent, root, l(bindingComponent, root, 2, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private TextBodyBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
    super(0, root, bindingComponent);
    // The text view is cast but not kept after construction.
    TextView cardText = (TextView) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
    s(root);
    j();
  }

  @Override
  public final boolean g() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void j() {
    synchronized(this) {
      // A full rebind is marked with bit 1.
      mDirtyFlags = 1;
    }
    o();
  }

  @Override
  public final void d() {
    // This only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean m(int localFieldId, int fieldId, Object object) {
    return false;
  }
}
