/*
 * Binding for a layout whose root is a LinearLayout and that has no variables or observed fields,
 * so its only state is a dirty flag. create maps and tags the views and then invalidates;
 * invalidateAll sets the flag and requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

public final class GroupBinding
        extends ContainerBindingBase
{
    /**
     * Zero means nothing is pending; create sets it to -1 and invalidateAll sets it to 1.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag is the whole rebind.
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

    public GroupBinding(Object bindingComponent, View root, ViewGroup group)
    {
        super(bindingComponent, root, group);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static GroupBinding create(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        // With one slot and no id map, slot 0 holds only the root LinearLayout.
        LinearLayout linearLayout0 = (LinearLayout) mapBindings(component, view, 1, null, null)[0];
        GroupBinding divBinding = new GroupBinding(component, view, linearLayout0);
        binding = divBinding;
        divBinding.mDirtyFlags = -1L;
        linearLayout0.setTag(null);
        // Stores the binding on the view under a fixed tag key so it can be found from the view
        // later.
        view.setTag(2131362135, binding);
        divBinding.invalidateAll();
        return divBinding;
    }
}
