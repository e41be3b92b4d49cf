package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import s1.f_2;

/**
 * A text-only binding. The text view is not stored as a field.
 */
public final class TextFooterBindingImpl extends BaseBinding {
  public static final SparseIntArray sViewsWithIds;

  /**
   * This starts at -1, so work reports as pending until d() clears it.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362868, 1);
  }

  public TextFooterBindingImpl(f_2 bindingComponent, View root) {
    // The count 2 is one mapped slot plus the root at slot 0.
    this(bindingComponent, root, l(bindingComponent, root, 2, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private TextFooterBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
    super(0, root, bindingComponent);
    // The cast is the only use of slot 1.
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
