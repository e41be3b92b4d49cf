/*
 * Binds the rating sheet's two buttons and tracks only whether the first binding pass has run. The
 * static table sends each button's id to its slot, and the private constructor hands those slots
 * to the base class. No expressions or variables are bound, so executeBindings only clears the
 * dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.R;
import com.motorola.motobuds.layouts.MotoBudsButton;

/**
 * Binding of the app rating sheet; it binds no values of its own.
 */
public final class FragmentUserAppRatingBottomSheetBindingImpl extends MotoButtonsBinding {
    /**
     * Maps each button id to the binding slot the private constructor reads: the first button to 1
     * and the second to 2.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rating_first_button, 1);
        sViewsWithIds.put(R.id.rating_second_button, 2);
    }

    public FragmentUserAppRatingBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 and the two mapped buttons at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentUserAppRatingBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MotoBudsButton) bindings[1], (MotoBudsButton) bindings[2]);
        // Every bit starts set, so hasPendingBindings is true from construction; invalidateAll
        // below then narrows the flags to 1.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing bound, clearing the flags is the whole pass; hasPendingBindings then
            // turns false.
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
            // Any nonzero value works here, because the flags are only ever tested against zero.
            mDirtyFlags = 0x1L;
        }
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
}
