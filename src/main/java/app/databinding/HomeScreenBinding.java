/*
 * Binds a home screen whose CoordinatorLayout root includes a collapsing-toolbar layout, and
 * forwards each binding step to that included binding. Dirty bit 1 records a change reported by
 * the toolbar binding and bit 4 a full invalidation. executeBindings clears the flags and runs the
 * toolbar's pending work, while hasPendingBindings, invalidateAll and setLifecycleOwner also
 * consult or forward to the child. create maps three slots, links the include as a contained
 * binding and triggers the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.motorola.motobuds.BR;
import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

public final class HomeScreenBinding extends CoordinatorBindingBase {

    /**
     * Declares which slots hold included layouts, so that mapBindings puts a binding object rather
     * than a plain view in slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViews;

    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts =
                new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includedLayouts;
        // The root at slot 0 contains one include, layout_home_toolbar, and its binding goes into
        // slot 1.
        includedLayouts.setIncludes(0, new String[] { "layout_home_toolbar" },
                new int[] { 1 },
                new int[] { R.layout.layout_home_toolbar });
        sViews = new SparseIntArray();
        // The header id takes slot 2, after the include's slot 1.
        sViews.put(R.id.home_screen_header, 2);
    }

    public HomeScreenBinding(Object bindingComponent,
                             View root,
                             CollapsingToolbarBindingBase collapsingToolbarBinding,
                             CoordinatorLayout coordinatorLayout) {
        super(bindingComponent, root, collapsingToolbarBinding, coordinatorLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The child's pending work runs on every pass, even when no bit was set here.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; a pending toolbar binding makes this binding pending as well.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // Invalidates the child before scheduling, so the next pass refreshes both bindings.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included toolbar binding, the only slot the base reserves.
                return onChangeToolbarBinding((CollapsingToolbarBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarBinding(CollapsingToolbarBindingBase binding,
                                           int fieldId) {
        // Only a whole-binding change sets bit 1, and returning true lets the framework schedule a
        // rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included binding observes on the same lifecycle as this
        // one.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static HomeScreenBinding create(DataBindingComponent component, View view) {
        // Three slots: 0 for the root, 1 for the included toolbar binding and 2 for the header
        // view.
        Object[] bindings = mapBindings(component, view, 3, sIncludes,
            sViews);
        CollapsingToolbarBindingBase homeToolbar = (CollapsingToolbarBindingBase) bindings[1];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        FragmentContainerView fragmentContainer2 = (FragmentContainerView) bindings[2];
        HomeScreenBinding binding = new HomeScreenBinding(component, view, homeToolbar, coordinatorLayout0);
        binding.mDirtyFlags = -1L;
        ViewDataBinding included = homeToolbar;
        if (included != null) {
          // Links the included binding to this parent binding as its child.
          binding.setContainedBinding(included);
        }
        coordinatorLayout0.setTag(null);
        binding.setRootTag(view);
        // Sets bit 4 in place of the all-ones value, invalidates the toolbar and requests the
        // first pass.
        binding.invalidateAll();
        return binding;
    }
}
