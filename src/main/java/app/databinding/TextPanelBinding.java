/*
 * Maps a text panel layout with a linear root and one more mapped view, and binds no data. It
 * keeps its own dirty mask: invalidateAll sets bit 1 and requests a rebind, and executeBindings
 * only clears the mask. hasPendingBindings reports whether that pass is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TextPanelBinding extends BaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Every bit stays set until the constructor's invalidateAll replaces the mask with 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362868, 1);
    }

    public TextPanelBinding(DataBindingComponent dataBindingComponent, View view) {
        // Two slots: slot 0 is the root, and slot 1 comes from the single entry in the id table.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    // Receives the views already mapped by the public constructor.
    private TextPanelBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(0, view, dataBindingComponent);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view depends on data, so clearing the mask is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
