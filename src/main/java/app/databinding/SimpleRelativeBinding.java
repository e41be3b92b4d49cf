/*
 * Binding for a RelativeLayout layout holding two text views. create maps the three views, builds
 * the binding around the root, tags it and invalidates. Its only state is a dirty flag, since the
 * layout has no variables or observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public final class SimpleRelativeBinding
        extends ImageLayoutBinding
{
    /**
     * Maps the two text view ids to slots 1 and 2; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at 0, so a binding built with the public constructor alone reports no pending
     * bindings until it is invalidated; create sets it to -1 and then to 1.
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

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static SimpleRelativeBinding create(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        // Three slots: the root and the two text views.
        Object[] bindings = mapBindings(component, view, 3, null, sViewsWithIds);
        // Both text views are read from their slots but not kept by the binding.
        TextView textView1 = (TextView) bindings[1];
        TextView textView2 = (TextView) bindings[2];
        RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
        SimpleRelativeBinding disconnectBinding = new SimpleRelativeBinding(component, view, relativeLayout0);
        binding = disconnectBinding;
        disconnectBinding.mDirtyFlags = -1L;
        relativeLayout0.setTag(null);
        // Stores the binding on the view under a fixed tag key for later lookup.
        view.setTag(2131362135, binding);
        disconnectBinding.invalidateAll();
        return disconnectBinding;
    }
}
