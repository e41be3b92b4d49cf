/*
 * Binds a constraint layout holding an image, two text views, two guidelines and a button; the
 * layout declares no variables and observes nothing. create maps the view tree into seven slots
 * and passes the root, the text view in slot 3 and the button in slot 6 to the superclass. It then
 * marks the binding for a first pass. Dirty state lives in mDirtyFlags under the instance lock,
 * and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public final class ButtonListBinding extends TitleActionBinding {

    /**
     * Six view ids fill slots 1 to 6. The array size of 7 passed to mapBindings must be greater
     * than the highest slot, or the lookup would fall outside the array.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362391, 1);
        sparseIntArray.put(2131362390, 2);
        sparseIntArray.put(2131362389, 3);
        sparseIntArray.put(2131362308, 4);
        sparseIntArray.put(2131362011, 5);
        sparseIntArray.put(2131362421, 6);
    }

    public ButtonListBinding(Object obj, View view, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, MaterialButton materialButton) {
        super(obj, view, constraintLayout, appCompatTextView, materialButton);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // A pass has nothing to bind, so it only resets the flag that invalidateAll set.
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
        // Asks for a pass; until executeBindings runs, hasPendingBindings returns true.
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
    public static ButtonListBinding create(DataBindingComponent component, View view) {
        // Each cast checks its slot's view type, so changing a view's class in the layout fails
        // here with ClassCastException. Only textView3 and button6 are handed to the superclass.
        Object[] bindings = mapBindings(component, view, 7, null, sViewsWithIds);
        Guideline guideline5 = (Guideline) bindings[5];
        Guideline guideline4 = (Guideline) bindings[4];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
        AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
        MaterialButton button6 = (MaterialButton) bindings[6];
        ButtonListBinding binding = new ButtonListBinding(component, view, constraintLayout0,
            textView3, button6);
        // The -1 is overwritten by invalidateAll below, which sets the value 1 and requests a
        // rebind.
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
