package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Unlike the others, this binding takes views that are already resolved rather than a mapped
 * array.
 */
public final class CollapsingToolbarBinding extends CollapsingToolbarBindingBase {
  /**
   * This id map is never passed to mapBindings in this class.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362471, 1);
    sViewsWithIds.put(2131362473, 2);
    sViewsWithIds.put(2131362476, 3);
  }
  /**
   * Starts at zero, so nothing is pending until invalidateAll runs, and nothing in this class
   * calls it.
   */
  public long mDirtyFlags;

  public CollapsingToolbarBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      CollapsingToolbarLayout toolbarLayout, MaterialToolbar toolbar, AppCompatImageView logoView,
      AppBarLayout appBarLayout) {
    // The view arguments are not checked for null here.
    super(_bindingComponent, _root, toolbarLayout, toolbar, logoView, appBarLayout);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }
}
