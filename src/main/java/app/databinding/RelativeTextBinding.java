/*
 * Binding for a RelativeLayout layout containing one text view. The text view is mapped but not
 * stored. With no variables or observed fields, the binding tracks only a dirty flag, which
 * invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class RelativeTextBinding
        extends BaseBinding
{

    /**
     * Maps the text view's id to slot 1; slot 0 is the root RelativeLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1L;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362861, 1);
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    public RelativeTextBinding(DataBindingComponent bindingComponent, View root)
    {
        // Two slots: the root and the text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private RelativeTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Unlike the other constructors here, BaseBinding's takes the 0 first and the component
        // last.
        super(0, root, bindingComponent);
        // Mapped view that this binding does not keep
        TextView textView = (TextView) bindings[1];
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Moves the flag from -1 to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
