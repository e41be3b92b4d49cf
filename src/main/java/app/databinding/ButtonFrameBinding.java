/*
 * Binds a layout with a constraint root, an animation view, a frame and a button; the layout
 * declares no variables and observes no fields. The static create method maps the inflated view
 * tree into a slot array through sViewsWithIds and builds the binding from slots 0, 3 and 2. It
 * then marks the binding for a first pass. The only state is mDirtyFlags, held under the instance
 * lock: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it, so a
 * pass never changes a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.ViewDataBinding;

public final class ButtonFrameBinding extends FrameActionBinding {

    /**
     * Maps each view id found in the layout to its slot in the array returned by mapBindings; slot
     * 0 is reserved for the tagged root.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362439, 1);
        sparseIntArray.put(2131362821, 2);
        sparseIntArray.put(2131362714, 3);
    }

    public ButtonFrameBinding(Object obj, View view, ConstraintLayout constraintLayout, MaterialButton materialButton, FrameLayout frameLayout) {
        super(obj, view, constraintLayout, materialButton, frameLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only clears the flag, and
            // hasPendingBindings then returns false.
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
        // Schedules the pass; hasPendingBindings stays true until executeBindings runs.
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
    public static ButtonFrameBinding create(DataBindingComponent component, View view) {
        // Uses four slots: 0 for the root and 1 to 3 from sViewsWithIds. The animation view in
        // slot 1 is cast and then not kept.
        Object[] bindings = mapBindings(component, view, 4, null, sViewsWithIds);
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
        MaterialButton button3 = (MaterialButton) bindings[3];
        FrameLayout frameLayout2 = (FrameLayout) bindings[2];
        ButtonFrameBinding binding = new ButtonFrameBinding(component, view, constraintLayout0, button3,
            frameLayout2);
        binding.mDirtyFlags = -1L;
        // Clears the tag that mapBindings used to find the root, then setRootTag links the view to
        // this binding before invalidateAll schedules the first pass.
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
