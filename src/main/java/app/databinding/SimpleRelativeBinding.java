package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Binding with no bound expressions; dirty flags only record whether a pass is pending.
 */
public final class SimpleRelativeBinding
        extends ImageLayoutBinding
{
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at 0, unlike the sibling bindings, so g reports no work until j runs.
     */
    public long mDirtyFlags;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362862, 1);
        sViewsWithIds.put(2131362863, 2);
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this) {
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
            // Bit 1 is the only flag this binding uses and stands for a full rebind.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    public SimpleRelativeBinding(Object bindingComponent, View root, RelativeLayout relativeLayout)
    {
        super(bindingComponent, root, relativeLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
