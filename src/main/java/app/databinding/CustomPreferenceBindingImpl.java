/*
 * Concrete binding for the preference row. create maps the inflated views by id into slots, builds
 * the binding from them, and marks it dirty so a rebind is scheduled. The layout has no variables
 * or observed fields, so a rebind only clears mDirtyFlags. Every read and write of those flags is
 * guarded by a lock on this.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the preference row; it binds no values of its own.
 */
public final class CustomPreferenceBindingImpl extends CustomPreferenceBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is taken as the
     * root layout.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; executeBindings clears it to 0.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_preference_title, 1);
        sViewsWithIds.put(R.id.custom_preference_divider, 2);
        sViewsWithIds.put(R.id.custom_preference_card, 3);
        sViewsWithIds.put(R.id.custom_preference_sub_title, 4);
        sViewsWithIds.put(R.id.custom_preference_card_text, 5);
    }

    public CustomPreferenceBindingImpl(Object bindingComponent, View root, ConstraintLayout view0, CardView view3, AppCompatTextView view4, AppCompatTextView view5, AppCompatTextView view1) {
        // The slots are reordered to fit the base constructor: slot 1 (title) becomes
        // titleTextView and slot 5 (card text) becomes titleText.
        super(bindingComponent, root, view0, view3, view4, view5, view1);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set before requestRebind, so hasPendingBindings stays true until
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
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
    public static CustomPreferenceBindingImpl create(DataBindingComponent component, View view) {
        Object[] bindings = mapBindings(component, view, 6, null, sViewsWithIds);
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        CardView cardView3 = (CardView) bindings[3];
        AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
        View view2 = (View) bindings[2];
        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
        AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
        CustomPreferenceBindingImpl binding = new CustomPreferenceBindingImpl(component, view, constraintLayout0, cardView3,
            textView4, textView5, textView1);
        // Starts fully dirty; invalidateAll below then narrows the flags to 1 and requests the
        // rebind.
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        // Tags the root with this binding so the library can find it again from the view.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
