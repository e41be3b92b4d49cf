/*
 * Binds a collapsing toolbar layout that declares no variables. The constructor only stores the
 * three views. create maps the tree into three slots, builds the binding, untags and registers the
 * AppBarLayout root and requests a first pass. dirtyFlags, guarded by the object's lock, is the
 * only binding state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ToolbarLayoutAltBinding extends CommonLayoutToolbarBinding {

    /**
     * Two ids go to slot 1, the collapsing toolbar, and slot 2, the toolbar.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362471, 1);
        sparseIntArray.put(2131362473, 2);
    }

    /**
     * Stores the views through the superclass only. dirtyFlags stays 0 and the root keeps its tag;
     * create performs those steps.
     */
    public ToolbarLayoutAltBinding(Object obj, View view, CollapsingToolbarLayout collapsingToolbarLayout, MaterialToolbar materialToolbar, AppBarLayout appBarLayout) {
        super(obj, view, collapsingToolbarLayout, materialToolbar, appBarLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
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

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static ToolbarLayoutAltBinding create(DataBindingComponent component, View view) {
        // 3 slots are the root at 0 plus the two ids in viewIds.
        Object[] bindings = mapBindings(component, view, 3, null, viewIds);
        CollapsingToolbarLayout collapsingToolbar1 = (CollapsingToolbarLayout) bindings[1];
        MaterialToolbar toolbar2 = (MaterialToolbar) bindings[2];
        // Slot 0 is the root, so the layout's root must be an AppBarLayout or this cast throws.
        AppBarLayout appBarLayout0 = (AppBarLayout) bindings[0];
        ToolbarLayoutAltBinding binding = new ToolbarLayoutAltBinding(component, view,
            collapsingToolbar1, toolbar2, appBarLayout0);
        // -1 is replaced by 1 in invalidateAll two lines later.
        binding.dirtyFlags = -1L;
        // Clears the tag mapBindings used to find the root before setRootTag stores this binding
        // there.
        appBarLayout0.setTag(null);
        binding.setRootTag(view);
        // After this call, hasPendingBindings returns true until executeBindings resets the flag
        // to 0.
        binding.invalidateAll();
        return binding;
    }
}
