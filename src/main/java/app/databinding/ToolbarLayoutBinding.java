/*
 * Binds a collapsing toolbar layout that declares no variables, using the same id table as
 * ToolbarLayoutAltBinding. The constructor just passes the views up. create does the mapping,
 * untags and registers the root and requests the first pass. dirtyFlags records pending state
 * under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ToolbarLayoutBinding extends CommonLayoutToolbarBinding {

    /**
     * Slot 1 is the collapsing toolbar and slot 2 the toolbar; slot 0 stays for the root.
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
     * Leaves dirtyFlags at 0 and does no tagging; only create sets up a fully initialized binding.
     */
    public ToolbarLayoutBinding(Object obj, View view, CollapsingToolbarLayout collapsingToolbarLayout, MaterialToolbar materialToolbar, AppBarLayout appBarLayout) {
        super(obj, view, collapsingToolbarLayout, materialToolbar, appBarLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so a pass just clears the flag.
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
    public static ToolbarLayoutBinding create(DataBindingComponent component, View view) {
        // Three slots are filled from the view tree; an id that is not found leaves its slot null.
        Object[] bindings = mapBindings(component, view, 3, null, viewIds);
        CollapsingToolbarLayout collapsingToolbar1 = (CollapsingToolbarLayout) bindings[1];
        MaterialToolbar toolbar2 = (MaterialToolbar) bindings[2];
        // The root must be an AppBarLayout, or the cast throws ClassCastException.
        AppBarLayout appBarLayout0 = (AppBarLayout) bindings[0];
        // Constructor order is collapsing toolbar, toolbar, then root, unlike the slot order 1, 2,
        // 0.
        ToolbarLayoutBinding binding = new ToolbarLayoutBinding(component, view, collapsingToolbar1,
            toolbar2, appBarLayout0);
        // Overwritten by invalidateAll below, which leaves the value at 1.
        binding.dirtyFlags = -1L;
        // Removes the root's mapping tag so that setRootTag can attach this binding.
        appBarLayout0.setTag(null);
        binding.setRootTag(view);
        // Requests the first pass, so a new binding always reports pending bindings.
        binding.invalidateAll();
        return binding;
    }
}
