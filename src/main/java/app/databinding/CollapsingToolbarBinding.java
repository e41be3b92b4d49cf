/*
 * Binds an app bar layout that holds a collapsing toolbar, a toolbar and a logo image. It is built
 * through the static create factory, not through a constructor that maps views itself. create maps
 * the view tree into four slots, hands the typed views to the base class and leaves one rebind
 * pending. The layout declares no variables, so executeBindings only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CollapsingToolbarBinding extends CollapsingToolbarBindingBase {
  /**
   * mapBindings matches these keys against the ids of views in the tree. Each value is the array
   * slot where the matching view lands, and slot 0 is kept for the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131362471, 1);
    sViewsWithIds.put(2131362473, 2);
    sViewsWithIds.put(2131362476, 3);
  }
  /**
   * Any nonzero value means a rebind is pending. create sets it first, and invalidateAll then
   * replaces it with 0x1.
   */
  public long mDirtyFlags;

  public CollapsingToolbarBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      CollapsingToolbarLayout toolbarLayout, MaterialToolbar toolbar, AppCompatImageView logoView,
      AppBarLayout appBarLayout) {
    super(_bindingComponent, _root, toolbarLayout, toolbar, logoView, appBarLayout);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this layout uses, and it marks a full rebind as pending.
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
    // The flag is written under the binding's monitor, like the read in hasPendingBindings,
    // because Java does not guarantee that a plain long write is atomic.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables.
    return false;
  }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static CollapsingToolbarBinding create(DataBindingComponent component, View view) {
        // Four slots: the root app bar at 0 and the three id-mapped views at 1 to 3.
        Object[] bindings = mapBindings(component, view, 4, null, sViewsWithIds);
        CollapsingToolbarLayout collapsingToolbar1 = (CollapsingToolbarLayout) bindings[1];
        MaterialToolbar toolbar2 = (MaterialToolbar) bindings[2];
        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
        AppBarLayout appBarLayout0 = (AppBarLayout) bindings[0];
        CollapsingToolbarBinding binding = new CollapsingToolbarBinding(component, view, collapsingToolbar1, toolbar2,
            imageView3, appBarLayout0);
        // invalidateAll below overwrites this, so the binding leaves create with flags at 0x1.
        binding.mDirtyFlags = -1L;
        // The root's plain tag is cleared after mapping and before setRootTag marks the root with
        // this binding.
        binding.appBarLayout.setTag(null);
        binding.setRootTag(view);
        // Schedules the first bind. hasPendingBindings reports true until executeBindings clears
        // the flags.
        binding.invalidateAll();
        return binding;
    }
}
