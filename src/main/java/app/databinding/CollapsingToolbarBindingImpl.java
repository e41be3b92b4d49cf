/*
 * Binds a collapsing toolbar layout whose root app bar holds a collapsing toolbar, a toolbar and
 * two images. The static create method maps the inflated views into five slots, casts each one to
 * its widget type, builds the binding and schedules its first pass. The layout has no variables or
 * observed fields. As a result, dirtyFlags only record whether a pass is pending, and
 * executeBindings just clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CollapsingToolbarBindingImpl extends LayoutMaterialToolbarBinding {
    
    
    /**
     * Maps view ids to slots 1 to 4; slot 0, cast to the app bar, has no entry here.
     */
    public static final SparseIntArray viewIds;
    
    
    
    /**
     * Nonzero while a binding pass is pending; create sets it to all bits before invalidateAll
     * replaces it with 2.
     */
    public long dirtyFlags;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362471, 1);
        viewIds.put(2131362473, 2);
        viewIds.put(2131362681, 3);
        viewIds.put(2131362476, 4);
    }
    
    public CollapsingToolbarBindingImpl(Object bindingComponent, View root, CollapsingToolbarLayout collapsingToolbar, MaterialToolbar toolbar, AppCompatImageView icon, AppBarLayout appBarLayout, AppCompatImageView logo) {
        super(bindingComponent, root, collapsingToolbar, toolbar, icon, appBarLayout, logo);
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks a pass as due; 2 is the only value this class stores here
            // apart from the initial all-bits value.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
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
    public static CollapsingToolbarBindingImpl create(DataBindingComponent component, View view) {
        // Five slots: the root app bar at 0 and the four ids from viewIds at 1 to 4.
        Object[] bindings = mapBindings(component, view, 5, null, viewIds);
        CollapsingToolbarLayout collapsingToolbar1 = (CollapsingToolbarLayout) bindings[1];
        MaterialToolbar toolbar2 = (MaterialToolbar) bindings[2];
        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
        AppBarLayout appBarLayout0 = (AppBarLayout) bindings[0];
        AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
        // Argument order differs from slot order: slot 4 goes in as the icon and slot 3 as the
        // logo, matching the constructor's parameter order.
        CollapsingToolbarBindingImpl binding = new CollapsingToolbarBindingImpl(component, view, collapsingToolbar1,
            toolbar2, imageView4, appBarLayout0, imageView3);
        // Set before invalidateAll, which then narrows the flags to 2.
        binding.dirtyFlags = -1L;
        // Clears the app bar's tag; setRootTag then stores this binding on the root view.
        appBarLayout0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
