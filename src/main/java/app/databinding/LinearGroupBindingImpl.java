/*
 * Binds a layout whose root LinearLayout, in slot 0, holds nine more LinearLayouts and two text
 * views. The static create method maps the inflated views into twelve slots and casts each to its
 * widget type. It keeps only slots 3, 2 and 0 in the base class, as first, banding and third. The
 * binding is stored on the root view under a fixed tag key and a first pass is requested. With no
 * variables or observed fields, dirtyFlags only mark a pending pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public final class LinearGroupBindingImpl extends SplitViewBinding {
    /**
     * Eleven view ids mapped to slots 1 to 11; the two text views sit at 10 and 11.
     */
    public static final SparseIntArray viewIds;
    
    /**
     * Zero until create sets it; invalidateAll sets it to 1 and executeBindings clears it.
     */
    public long dirtyFlags;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362404, 1);
        viewIds.put(2131362397, 2);
        viewIds.put(2131362396, 3);
        viewIds.put(2131362399, 4);
        viewIds.put(2131362398, 5);
        viewIds.put(2131362395, 6);
        viewIds.put(2131362394, 7);
        viewIds.put(2131362406, 8);
        viewIds.put(2131362405, 9);
        viewIds.put(2131362868, 10);
        viewIds.put(2131362869, 11);
    }
    
    public LinearGroupBindingImpl(Object bindingComponent, View root, LinearLayout first, LinearLayout banding, LinearLayout third) {
        super(bindingComponent, root, first, banding, third);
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

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static LinearGroupBindingImpl create(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        // Twelve slots: the root at 0 plus the eleven entries of viewIds.
        Object[] bindings = mapBindings(component, view, 12, null, viewIds);
        LinearLayout linearLayout7 = (LinearLayout) bindings[7];
        LinearLayout linearLayout6 = (LinearLayout) bindings[6];
        LinearLayout linearLayout3 = (LinearLayout) bindings[3];
        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
        LinearLayout linearLayout5 = (LinearLayout) bindings[5];
        LinearLayout linearLayout4 = (LinearLayout) bindings[4];
        LinearLayout linearLayout1 = (LinearLayout) bindings[1];
        LinearLayout linearLayout9 = (LinearLayout) bindings[9];
        LinearLayout linearLayout8 = (LinearLayout) bindings[8];
        TextView textView10 = (TextView) bindings[10];
        TextView textView11 = (TextView) bindings[11];
        LinearLayout linearLayout0 = (LinearLayout) bindings[0];
        // Slot 3 becomes first, slot 2 banding, and the root at slot 0 third.
        LinearGroupBindingImpl ancBinding = new LinearGroupBindingImpl(component, view, linearLayout3,
            linearLayout2, linearLayout0);
        // Set before invalidateAll, which narrows the flags to 1.
        ancBinding.dirtyFlags = -1L;
        linearLayout0.setTag(null);
        // Stores the binding on the root view under a fixed tag key, so it can be read back from
        // the view with that key.
        view.setTag(2131362135, ancBinding);
        ancBinding.invalidateAll();
        binding = ancBinding;
        return ancBinding;
    }
}
