package app.databinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding with no bound expressions; dirty flags only record whether a pass is pending.
 */
public final class GroupBinding
        extends ContainerBindingBase
{
    /**
     * Starts at 0, so nothing is reported as pending until j runs.
     */
    public long mDirtyFlags;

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
            // Bit 1 is this binding's only flag and stands for a full rebind.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    public GroupBinding(Object bindingComponent, View root, ViewGroup group)
    {
        super(bindingComponent, root, group);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
