/*
 * Binds a two-slot layout whose root is a constraint layout and whose slot 1 holds the animation
 * view. Construction maps the views once, clears the root's tag, records this binding on the root
 * and marks it dirty. executeBindings only clears the flag, as there are no variables to push.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.layouts.MotoBudsAnimationView;

import androidx.databinding.DataBindingComponent;

public final class AnimationBindingImpl extends AnimationBinding {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // The single id maps to slot 1; slot 0 is the root, so mapBindings is asked for two slots.
    sViewsWithIds.put(2131361932, 1);
  }

  public AnimationBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  // Receives the views mapped once from the root.
  private AnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (MotoBudsAnimationView) bindings[1]);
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
      // Any nonzero value keeps hasPendingBindings true until executeBindings resets the field to
      // zero.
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
