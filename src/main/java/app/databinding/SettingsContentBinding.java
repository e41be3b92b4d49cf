/*
 * Connects an inflated settings layout to its views. It declares no variables, so the only binding
 * work is the included toolbar's. create maps eight slots from the view tree and passes some of
 * them to the base class. It then attaches the toolbar binding as a child and queues the first
 * rebind. Dirty bits in mDirtyFlags are guarded by synchronized(this): invalidateAll sets bit 2, a
 * field-0 change on the toolbar binding sets bit 1, and executeBindings clears them before running
 * the toolbar's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.core.widget.NestedScrollView;

public final class SettingsContentBinding extends ContentBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Eight slots; slot 0 (the root CoordinatorLayout) contains include common_layout_toolbar,
        // whose binding goes to slot 1.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"common_layout_toolbar"}, new int[]{1}, new int[]{R.layout.common_layout_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views matched by these ids fill slots 2 to 7.
        sparseIntArray.put(R.id.toolbar_app, 2);
        sparseIntArray.put(R.id.buttonCredits, 3);
        sparseIntArray.put(R.id.buttonLearnMore, 4);
        sparseIntArray.put(R.id.headphones_card, 5);
        sparseIntArray.put(R.id.tap_holding_card, 6);
        sparseIntArray.put(R.id.button_preferences, 7);
    }

    public SettingsContentBinding(Object obj, View view, MaterialButton materialButton, CardView cardView, CoordinatorLayout coordinatorLayout, CardView cardView2, CommonLayoutToolbarBinding collapsingAppBarBinding) {
        // Only hands the views to the base class; create does the mapping, tag clearing and
        // dirty-flag setup.
        super(obj, view, materialButton, cardView, coordinatorLayout, cardView2, collapsingAppBarBinding);
    }

    @Override
    public final void executeBindings() {
        // The bits are cleared without being read, because no expression in this layout depends on
        // them.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The toolbar's own bindings run on every pass.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With no own bits pending, the answer depends on the toolbar binding alone.
        return this.toolbarInclude.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any bits with 2 and also invalidates the toolbar, so both are dirty before
            // the rebind is requested.
            this.mDirtyFlags = 2;
        }
        this.toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is treated as the included toolbar; other ids return false.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeToolbarInclude((CommonLayoutToolbarBinding) object, fieldId);
    }

    private boolean onChangeToolbarInclude(CommonLayoutToolbarBinding collapsingAppBarBinding, int fieldId) {
        // Only field id 0 on the toolbar sets bit 1 and reports the change as handled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static SettingsContentBinding create(DataBindingComponent component, View view) {
        // Slot types as cast below: 0 CoordinatorLayout, 1 toolbar binding, 2 NestedScrollView, 3
        // and 5 CardView, 4 and 6 AppCompatImageView, 7 MaterialButton.
        Object[] bindings = mapBindings(component, view, 8, sIncludes,
            sViewsWithIds);
        MaterialButton button7 = (MaterialButton) bindings[7];
        CardView cardView3 = (CardView) bindings[3];
        AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
        CardView cardView5 = (CardView) bindings[5];
        AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
        CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
        // Argument order is slot 7, 3, 0, 5, then the toolbar binding from slot 1.
        SettingsContentBinding binding = new SettingsContentBinding(component, view, button7, cardView3,
            coordinatorLayout0, cardView5, commonToolbar);
        // -1 sets every bit; invalidateAll below overwrites it with 2.
        binding.mDirtyFlags = -1L;
        // Clears the root's tag once mapping is done; setRootTag below then tags the root view
        // with this binding.
        coordinatorLayout0.setTag(null);
        ViewDataBinding included = commonToolbar;
        // The toolbar is attached as a child only when its slot is non-null.
        if (included != null) {
          binding.setContainedBinding(included);
        }
        binding.setRootTag(view);
        // Marks this binding and its toolbar dirty and queues the first rebind.
        binding.invalidateAll();
        return binding;
    }
}
