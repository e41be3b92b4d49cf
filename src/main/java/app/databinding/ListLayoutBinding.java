/*
 * Binds a layout with a ConstraintLayout root and a single RecyclerView, and declares no
 * variables. The constructor maps two slots, gives the list to RecyclerViewBinding, then untags
 * and registers the root and requests a first pass. dirtyFlags holds the pending state:
 * invalidateAll sets it to 1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ListLayoutBinding extends RecyclerViewBinding {

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362157, 1);
    }

    public ListLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // 2 slots are the root at 0 and the one id in viewIds at 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIds));
    }

    private ListLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 becomes recyclerView. If the view with that id is not a RecyclerView, the cast
        // throws ClassCastException; if no view is found, null is passed through.
        super(bindingComponent, view, (RecyclerView) bindings[1]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        // Leaves dirtyFlags at 1 with a pass requested.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false is returned and no rebind follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
