/*
 * Binds a layout whose root ConstraintLayout holds a ViewPager2, a TabLayout, a button, a
 * LinearLayout and two AutoScaleTextView views. The public constructor maps the inflated views
 * into seven slots and passes the button, tab layout and pager to the base class. The remaining
 * views are cast only to check their types. It then tags the root and requests a first pass. With
 * no variables or observed fields, dirtyFlags only record that a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.motorola.motobuds.layouts.AutoScaleTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TabPagerBindingImpl extends TabPagerBinding {
    /**
     * Six view ids mapped to slots 1 to 6; slot 0 is the root layout.
     */
    public static final SparseIntArray viewIds;
    
    
    /**
     * All bits set at first; invalidateAll narrows it to 1 and executeBindings clears it.
     */
    public long dirtyFlags = -1L;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362967, 1);
        viewIds.put(2131362828, 2);
        viewIds.put(2131362434, 3);
        viewIds.put(2131362946, 4);
        viewIds.put(2131362942, 5);
        viewIds.put(2131361896, 6);
    }

    public TabPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    // Takes the views mapped from the layout by the public constructor.
    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base arguments are taken out of slot order: slot 6 is the button, slot 2 the tab layout
        // and slot 1 the pager.
        super(bindingComponent, root, (MaterialButton) bindings[6], (TabLayout) bindings[2], (ViewPager2) bindings[1]);
        // Unused, but still check the types of the mapped views.
        LinearLayout linearLayout = (LinearLayout) bindings[3];
        AutoScaleTextView firstTextView = (AutoScaleTextView) bindings[5];
        AutoScaleTextView secondTextView = (AutoScaleTextView) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        // Stores this binding on the root view before the first pass is requested.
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
