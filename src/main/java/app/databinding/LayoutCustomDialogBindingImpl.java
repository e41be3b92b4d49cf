/*
 * Binds a dialog's two buttons and two texts without any bound expressions or variables. The
 * static id table and mapBindings place each view in a slot, and the private constructor passes
 * those slots to the base class. The dirty flags only record whether the scheduled first pass has
 * run, and executeBindings does nothing but clear them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no bound expressions; the dirty flags only track whether the initial pass has run.
 */
public final class LayoutCustomDialogBindingImpl
        extends DualButtonBinding
{

    /**
     * Sends four view ids to slots 1 to 4; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so g reports pending work until d first runs.
     */
    public long mDirtyFlags = -1L;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362946, 1);
        sViewsWithIds.put(2131362945, 2);
        sViewsWithIds.put(2131361983, 3);
        sViewsWithIds.put(2131361982, 4);
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            // No expressions exist, so clearing the flags is the entire pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            // Any nonzero value works, because the flags are only compared with zero.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No LiveData or observable field is ever registered, so no change is ever taken.
        return false;
    }

    public LayoutCustomDialogBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        // Five slots: the root at index 0 plus the four views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LayoutCustomDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The base class gets the slots in the order 4 and 3 (the buttons), then 2 and 1 (the
        // texts).
        super(bindingComponent, root, (MaterialButton) bindings[4], (MaterialButton) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass once the views are attached.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
