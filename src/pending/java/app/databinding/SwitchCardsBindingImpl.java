package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.motorola.motobuds.layouts.CustomSwitchCardView;

import s1.f_2;

/**
 * Concrete binding with no bound variables. It only tracks whether a full rebind is pending.
 */
public final class SwitchCardsBindingImpl extends SwitchCardsBinding {
  /**
   * Each key maps to a slot in the array built from the root. Slot 0 is the root itself.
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

  /**
   * This starts at -1, a nonzero value, so g() reports pending work even before j() runs.
   */
  public long mDirtyFlags = -1L;

  public SwitchCardsBindingImpl(f_2 bindingComponent, View root) {
    // The count 7 is the six mapped slots plus the root at slot 0.
    this(bindingComponent, root, l(bindingComponent, root, 7, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private SwitchCardsBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
    // Fields are filled from slots out of order. For example, firstSwitchCard comes from slot 5
    // and fifthSwitchCard from slot 1.
    super(bindingComponent, root, (CustomSwitchCardView) bindings[5],
        (CustomSwitchCardView) bindings[2], (CustomSwitchCardView) bindings[6],
        (CustomSwitchCardView) bindings[4], (CustomSwitchCardView) bindings[1],
        (CustomSwitchCardView) bindings[3]);
    ((NestedScrollView) bindings[0]).setTag(null);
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
      // A full rebind is marked with the single bit 2.
      mDirtyFlags = 2;
    }
    o();
  }

  @Override
  public final void d() {
    // There is nothing to bind, so executing the binding only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean m(int localFieldId, int fieldId, Object object) {
    // No observed field is watched, so a change is never reported.
    return false;
  }
}
