/*
 * Binds the four preference rows of a layout that has no expressions. It only hands the views to
 * PreferenceListBinding and tracks whether its single empty pass has run. The public constructor
 * maps views by id into five slots, and the private one casts four of them into the superclass,
 * clears the root tag and calls invalidateAll. invalidateAll marks work as pending and requests a
 * rebind, and executeBindings then clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.layouts.CustomPreference;
import com.motorola.motobuds.layouts.CustomSwitchPreference;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no bound expressions over four preference rows; dirty flags only track the initial
 * pass.
 */
public final class FragmentMoreBindingImpl
        extends PreferenceListBinding
{
    /**
     * The slot numbers here fix which bindings index each preference view is read from in the
     * private constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so pending work is reported before the first pass.
     */
    public long mDirtyFlags = -1L;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362771, 1);
        sViewsWithIds.put(2131362233, 2);
        sViewsWithIds.put(2131362222, 3);
        sViewsWithIds.put(2131362240, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized (this)
        {
            // Nothing is bound, so clearing the flags completes the pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this)
        {
            // Any non-zero value counts as pending, whichever bit is set.
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;

    }

    @Override
    public final void invalidateAll() {
        synchronized (this)
        {
            // Uses bit 2 as the full-rebind bit; with no expressions, any non-zero value just
            // means work is pending.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable is ever registered, so no field change can dirty this binding.
        return false;
    }

    public FragmentMoreBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        // Five slots: the root at index 0 plus four preference views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Indices follow sViewsWithIds, so the switch preference is slot 1 even though it is the
        // last constructor argument.
        super(bindingComponent, root, (CustomPreference) bindings[3], (CustomPreference) bindings[2], (CustomPreference) bindings[4], (CustomSwitchPreference) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root is tagged with this binding before the first rebind is requested.
        setRootTag(root);
        // Replaces the initial -1 with 2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
