/*
 * Binds a switch-row layout whose views carry no expressions, so each pass only clears the dirty
 * flags. create fills a four-slot array, passes the root and three views to the base constructor,
 * and requests an initial pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SwitchLayoutBinding extends CustomSwitchPreferenceBinding {
    /**
     * The listed view ids take slots 1 to 3; slot 0 is the root, read as a ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362879, 1);
        sViewsWithIds.put(2131362816, 2);
        sViewsWithIds.put(2131362822, 3);
    }

    public SwitchLayoutBinding(Object obj, View view, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, MaterialSwitch materialSwitch, AppCompatTextView appCompatTextView2) {
        super(obj, view, constraintLayout, appCompatTextView, materialSwitch, appCompatTextView2);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is ever set; it matters only in being non-zero for hasPendingBindings
            // until the next pass.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object obj, int changeId) {
        // Nothing is observed, so no change can make this binding dirty.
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
    public static SwitchLayoutBinding create(DataBindingComponent component, View view) {
        Object[] bindings = mapBindings(component, view, 4, null, sViewsWithIds);
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        // Slot 2 is passed as the second constructor argument and slot 1 as the fourth; swapping
        // them would swap the two text-view fields.
        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
        MaterialSwitch materialSwitch3 = (MaterialSwitch) bindings[3];
        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
        SwitchLayoutBinding binding = new SwitchLayoutBinding(component, view, constraintLayout0,
            textView2, materialSwitch3, textView1);
        // -1 is replaced by 2 when invalidateAll runs below.
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        // Records this binding on the root view before the initial pass is requested.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
