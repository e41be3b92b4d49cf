/*
 * Binds a constraint layout with two text views and a button; the layout takes no variables and
 * observes nothing. create maps four slots, hands the root, the text in slot 2 and the button in
 * slot 3 to the superclass, and marks the binding for a first pass. mDirtyFlags, guarded by the
 * instance lock, is the only state, and a pass just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ButtonTextBinding extends TitleActionBinding {

    /**
     * Three view ids map to slots 1 to 3, leaving slot 0 for the tagged root.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362390, 1);
        sparseIntArray.put(2131362389, 2);
        sparseIntArray.put(2131362421, 3);
    }

    public ButtonTextBinding(Object obj, View view, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, MaterialButton materialButton) {
        super(obj, view, constraintLayout, appCompatTextView, materialButton);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions exist, so the pass only clears the pending flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i9, Object obj, int i10) {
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
    public static ButtonTextBinding create(DataBindingComponent component, View view) {
        // Four slots: the root plus the three id-mapped views. The text view in slot 1 is only
        // cast and is not passed on.
        Object[] bindings = mapBindings(component, view, 4, null, sViewsWithIds);
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
        MaterialButton button3 = (MaterialButton) bindings[3];
        ButtonTextBinding binding = new ButtonTextBinding(component, view, constraintLayout0, textView2,
            button3);
        // invalidateAll below replaces the -1 with 1 and schedules the first pass, after the root
        // tag has been cleared and the root linked to this binding.
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
