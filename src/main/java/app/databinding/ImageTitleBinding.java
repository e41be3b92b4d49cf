/*
 * Binds a compat linear layout with an icon and two text views; the layout declares no variables
 * and observes nothing. Construction maps four slots, hands the icon and both texts to the
 * superclass, and marks the binding for a first pass. The dirty flag, kept under the instance
 * lock, is the only state, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageTitleBinding extends ImageTwoTextBinding {

    /**
     * Three view ids map to slots 1 to 3, leaving slot 0 for the root.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131361991, 1);
        sparseIntArray.put(2131362946, 2);
        sparseIntArray.put(2131362941, 3);
    }

    public ImageTitleBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private ImageTitleBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot order matters here: slot 3 becomes firstText and slot 2 becomes secondText,
        // following the superclass parameter order of icon, first and second text.
        super(dataBindingComponent, view, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        // invalidateAll below turns the -1 into 1 and requests the first pass.
        this.mDirtyFlags = -1L;
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Without variables a pass has nothing to read, so it only clears the flag.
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
}
