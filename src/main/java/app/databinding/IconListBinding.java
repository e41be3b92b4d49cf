/*
 * Binds a layout that declares no variables. The constructor walks the inflated tree into seven
 * slots, keeps slots 1 to 6 as fields, registers the root and asks for a first pass. dirtyFlags,
 * guarded by the object's lock, is the only binding state: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class IconListBinding extends EmptyStateBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is reserved for
     * the root.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    // The gesture tutorial's views (fragment_gesture_tutorial), slots 1 to 6: the hint line and
    // the close, done, finished, next and skip buttons.
    public final TextView verticalIconText;
    public final MaterialButton close;
    public final MaterialButton done;
    public final MaterialButton finished;
    public final MaterialButton next;
    public final MaterialButton skip;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362373, 1);
        sparseIntArray.put(2131362366, 2);
        sparseIntArray.put(2131362922, 3);
        sparseIntArray.put(2131362362, 4);
        sparseIntArray.put(2131362684, 5);
        sparseIntArray.put(2131362751, 6);
    }

    public IconListBinding(DataBindingComponent bindingComponent, View view) {
        // 7 slots are the root at 0 plus the six ids in viewIds. A slot whose id is not found in
        // the tree stays null, and so does the matching field.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIds));
    }

    private IconListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(0, view, bindingComponent);
        this.verticalIconText = (TextView) bindings[1];
        this.close = (MaterialButton) bindings[2];
        this.done = (MaterialButton) bindings[3];
        this.finished = (MaterialButton) bindings[4];
        this.next = (MaterialButton) bindings[5];
        this.skip = (MaterialButton) bindings[6];
        // -1 marks every bit dirty, but invalidateAll below replaces it with 1 before the
        // constructor returns.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        // Requests a pass, so hasPendingBindings returns true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // The lock keeps this clear and the set in invalidateAll from interleaving when they run
        // on different threads.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
