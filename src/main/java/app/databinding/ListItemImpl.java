/*
 * Concrete binding for a scroll-view layout with no variables and no kept views; it holds only a
 * dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ListItemImpl extends ListItemBinding {

    /**
     * Slots 1 to 3 hold the id-bearing views; none of them is kept after mapping.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
      sViewsWithIds.put(2131362915, 1);
      sViewsWithIds.put(2131362934, 2);
      sViewsWithIds.put(2131362913, 3);
    }
    /**
     * Starts at all bits; the constructor's invalidateAll narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public ListItemImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root scroll view plus the three listed ids.
        this( bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, ListItemImpl.sViewsWithIds));
    }
    private ListItemImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are tracked.
        super( 0, root, bindingComponent);

        ((NestedScrollView) bindings[0]).setTag((Object) null);
        // Records this binding on the root after the root's tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a pass only clears the pending state.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
