/*
 * Binds a layout whose root CoordinatorLayout holds an included toolbar layout, a fragment
 * container and a button, and keeps the included toolbar binding in step with its own. The public
 * constructor maps the inflated views into a four-slot array. It hands the button and the included
 * binding to the base class and registers the included binding as a child. Invalidate, pending
 * checks, lifecycle owner and execute passes are all forwarded to the included binding. This
 * binding's own dirtyFlags only track whether a rebind is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class ButtonFragmentBindingImpl extends ButtonIncludeBinding {
    /**
     * Describes one include inside slot 0, the root: the included layout's name, its slot index 1
     * in the bindings array, and its layout resource id.
     */
    public static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Keys are view ids found in the layout and values are their slots in the bindings array: the
     * fragment container lands in slot 2 and the button in slot 3.
     */
    public static final SparseIntArray viewIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(0,
        new String[] {"layout_home_toolbar"},
        new int[] {1},
        new int[] {2131558558});
        viewIds = new SparseIntArray();
        viewIds.put(2131362526, 2);
        viewIds.put(2131361969, 3);
    }
    
    /**
     * Starts with all bits set; the constructor's invalidateAll call then replaces it with 2, so a
     * first binding pass is pending.
     */
    public long dirtyFlags = -1L;
    
    public ButtonFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    // Takes the views mapped from the layout by the public constructor.
    private ButtonFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes in as the button and slot 1 as the included toolbar binding, which
        // mapBindings built from the include entry.
        super(bindingComponent, root, (MaterialButton) bindings[3], (CollapsingToolbarBindingBase) bindings[1]);
        // Unused, but still checks the type of the mapped view.
        FragmentContainerView containerView = (FragmentContainerView) bindings[2];
        CollapsingToolbarBindingBase layoutBase = this.includedLayout;
        // Registers the included binding as a child of this one so its pending work is seen from
        // here.
        if(layoutBase != null) {
            setContainedBinding(layoutBase);
        }
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        // Stores this binding on the root view so it can later be read back from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        // Invalidating the included binding too makes both layouts rebind on the next pass.
        includedLayout.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0L)
                return true;
        }
        // Pending work in the included toolbar binding also counts, even when this binding's own
        // flags are clear.
        if(includedLayout.hasPendingBindings())
            return true;
        return false;
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is watched: the included binding, observed through the single field
        // declared to the base constructor.
        if(localFieldId != 0)
            return false;
    
        CollapsingToolbarBindingBase bind = (CollapsingToolbarBindingBase) object;
        
        // A change to property id 0 on the included binding sets bit 1 and reports that a rebind
        // is needed; other property ids are ignored.
        if(fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        // Clears the flags first, then lets the library run the included binding's pending
        // bindings.
        executeBindingsOn(this.includedLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
