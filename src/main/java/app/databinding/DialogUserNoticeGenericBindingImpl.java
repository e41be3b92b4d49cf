/*
 * Binds the generic user notice dialog, whose only mapped view is the root. The constructor clears
 * the root's tag, records this binding on the root and requests a first pass. Since nothing is
 * bound or observed, executeBindings only clears the flag that invalidateAll set, and
 * hasPendingBindings reports whether that flag is still nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.R;

/**
 * Binding of the generic user notice dialog; the layout binds no views.
 */
public final class DialogUserNoticeGenericBindingImpl extends BaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // The map stays empty because no view is mapped by id.
        sViewsWithIds = new SparseIntArray();
    }

    public DialogUserNoticeGenericBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has a single slot, for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private DialogUserNoticeGenericBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(0, root, bindingComponent);
        // The following invalidateAll call narrows this value to 1, and either value makes
        // hasPendingBindings return true.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
