/*
 * Binds a layout whose root ConstraintLayout holds a title view and a RecyclerView. The public
 * constructor maps the inflated views into three slots and keeps only the RecyclerView in the base
 * class. It then stores the binding on the root and requests a first pass. There are no variables
 * or observed fields, so dirtyFlags only record that a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.motobuds.layouts.AutoScaleTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class RecyclerBindingImpl extends RecyclerBinding {
    /**
     * View ids mapped to slots 1 and 2; slot 0 is the root layout.
     */
    public static final SparseIntArray viewIds;
    
    
    /**
     * All bits set at first; invalidateAll narrows it to 1 and executeBindings clears it.
     */
    public long dirtyFlags = -1L;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362928, 1);
        viewIds.put(2131362708, 2);
    }
    
    public RecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    // Takes the views mapped from the layout by the public constructor.
    private RecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the RecyclerView kept by the base class.
        super(bindingComponent, root, (RecyclerView) bindings[2]);
        // Unused, but still checks the type of the mapped view.
        AutoScaleTextView titleView = (AutoScaleTextView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
