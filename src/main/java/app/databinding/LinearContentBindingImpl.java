/*
 * Binds a layout whose root LinearLayout holds three RelativeLayout groups along with images and
 * text views. The static create method maps the inflated views into thirteen slots and casts each
 * one to its widget type. Even so, it passes only the root layout and the value 0 to the base
 * class. The binding is stored on the root view by a direct setTag call with a fixed key, and then
 * its first pass is requested. No variables or observed fields exist, so dirtyFlags only mark a
 * pending pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public final class LinearContentBindingImpl extends LinearLayoutBinding {
    /**
     * Maps twelve view ids to slots 1 to 12; slot 0 is the root LinearLayout.
     */
    public static final SparseIntArray viewIds;
    
    /**
     * Zero until create sets it; nonzero means a pass is pending, and executeBindings clears it.
     */
    public long dirtyFlags;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131363022, 1);
        viewIds.put(2131362419, 2);
        viewIds.put(2131362572, 3);
        viewIds.put(2131362575, 4);
        viewIds.put(2131363021, 5);
        viewIds.put(2131362037, 6);
        viewIds.put(2131362570, 7);
        viewIds.put(2131362573, 8);
        viewIds.put(2131363023, 9);
        viewIds.put(2131362701, 10);
        viewIds.put(2131362571, 11);
        viewIds.put(2131362574, 12);
    }
    
    public LinearContentBindingImpl(Object bindingComponent, View root, LinearLayout split, int value) {
        super(bindingComponent, root, split, value);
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
    public static LinearContentBindingImpl create(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        // Thirteen slots: the root at 0 plus the twelve entries of viewIds.
        Object[] bindings = mapBindings(component, view, 13, null, viewIds);
        // Casting every slot checks each view's widget type, so a mismatch throws
        // ClassCastException here.
        TextView textView6 = (TextView) bindings[6];
        TextView textView2 = (TextView) bindings[2];
        ImageView imageView7 = (ImageView) bindings[7];
        ImageView imageView11 = (ImageView) bindings[11];
        ImageView imageView3 = (ImageView) bindings[3];
        TextView textView8 = (TextView) bindings[8];
        TextView textView12 = (TextView) bindings[12];
        TextView textView4 = (TextView) bindings[4];
        TextView textView10 = (TextView) bindings[10];
        LinearLayout linearLayout0 = (LinearLayout) bindings[0];
        RelativeLayout relativeLayout5 = (RelativeLayout) bindings[5];
        RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
        RelativeLayout relativeLayout9 = (RelativeLayout) bindings[9];
        // Only the root layout and the constant 0 reach the base class; the other cast views are
        // not kept.
        LinearContentBindingImpl batteryBinding = new LinearContentBindingImpl(component, view, linearLayout0, 0);
        binding = batteryBinding;
        // All bits are set first; invalidateAll below narrows them to 1.
        batteryBinding.dirtyFlags = -1L;
        linearLayout0.setTag(null);
        // Stores the binding on the root view under a fixed tag key, so code holding the view can
        // read it back with getTag and the same key.
        view.setTag(2131362135, binding);
        batteryBinding.invalidateAll();
        return batteryBinding;
    }
}
