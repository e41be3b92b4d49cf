/*
 * Binds a screen whose CoordinatorLayout root includes a material toolbar layout and which takes
 * one variable, a BudsDetailedInfoViewModel. Dirty bit 1 marks a reported toolbar change, bit 2 a
 * view-model assignment and bit 4 a full invalidation. executeBindings copies and clears the flags
 * under the lock, then always runs the included binding's pending work. setVariable accepts only
 * BR.viewModel and routes it to setViewModel, while create links the include as a child and
 * triggers the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.motorola.motobuds.BR;
import com.motorola.motobuds.R;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

public final class MaterialScreenBinding extends CoordinatorBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViews;

    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts =
                new ViewDataBinding.IncludedLayouts(3);
        // The root at slot 0 contains layout_material_toolbar, whose binding goes into slot 1.
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[] { "layout_material_toolbar" },
                new int[] { 1 },
                new int[] { R.layout.layout_material_toolbar });
        sViews = new SparseIntArray();
        sViews.put(R.id.material_screen_header, 2);
    }

    public MaterialScreenBinding(Object bindingComponent,
                                 View view,
                                 LayoutMaterialToolbarBinding collapsingToolbarBinding,
                                 CoordinatorLayout coordinatorLayout) {
        super(bindingComponent, view, collapsingToolbarBinding, coordinatorLayout);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing inside the lock means bits set while the pass runs stay set for
            // the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Mask 6 covers bits 2 and 4; after setViewModel the flags are 2, so 2 & 6 = 2 takes this
        // branch, while a toolbar-only change leaves 1, and 1 & 6 = 0 skips it.
        if ((dirtyFlags & 6L) != 0) {
            appBar.getClass();
        }
        executeBindingsOn(this.appBar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (this.appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        // The child is invalidated first so that one scheduled pass refreshes both bindings.
        this.appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the included toolbar binding.
                return onChangeAppBar((LayoutMaterialToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBar(LayoutMaterialToolbarBinding binding, int fieldId) {
        // Only BR._all sets bit 1, and returning true lets the framework schedule a rebind.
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
        // Keeps the included binding's observations on the same lifecycle as this binding's.
        this.appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(BudsDetailedInfoViewModel viewModel) {
        synchronized (this) {
            // Bit 2 records the view-model assignment, and the mask check in executeBindings reads
            // it.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        // Schedules a pass that will see bit 2.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller that the variable does not belong to this
        // layout.
        if (BR.viewModel == variableId) {
            setViewModel((BudsDetailedInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static MaterialScreenBinding create(DataBindingComponent component, View view) {
        // Three slots: the root, the included toolbar binding and the header view.
        Object[] bindings = mapBindings(component, view, 3, sIncludes,
            sViews);
        LayoutMaterialToolbarBinding materialToolbar = (LayoutMaterialToolbarBinding) bindings[1];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        FragmentContainerView fragmentContainer2 = (FragmentContainerView) bindings[2];
        MaterialScreenBinding binding = new MaterialScreenBinding(component, view, materialToolbar,
            coordinatorLayout0);
        // All bits set while the binding is wired up; invalidateAll then replaces the value with
        // 4.
        binding.mDirtyFlags = -1L;
        ViewDataBinding included = materialToolbar;
        if (included != null) {
          binding.setContainedBinding(included);
        }
        coordinatorLayout0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
