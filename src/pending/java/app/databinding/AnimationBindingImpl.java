package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.layouts.MotoBudsAnimationView;

import s1.f_2;

/**
 * Binding with no variables for one animation view.
 */
public final class AnimationBindingImpl extends AnimationBinding {
  public static final SparseIntArray sViewsWithIds;

  /**
   * This starts at -1, so g() returns true until d() runs.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131361932, 1);
  }

  public AnimationBindingImpl(f_2 bindingComponent, View root) {
    // The count 2 is the single mapped slot plus the root at slot 0.
    this(bindingComponent, root, l(bindingComponent, root, 2, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private AnimationBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (MotoBudsAnimationView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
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
      // This uses bit 2 for a full rebind, where most siblings use 1. Only nonzero matters to g().
      mDirtyFlags = 2;
    }
    o();
  }

  @Override
  public final void d() {
    // This only clears the flags, because nothing is bound.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean m(int localFieldId, int fieldId, Object object) {
    return false;
  }
}
