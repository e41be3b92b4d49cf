package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding with no expressions; its twelve mapped views are reached through the base class.
 */
public final class LinearContentBindingImpl extends LinearLayoutBinding {
    public static final SparseIntArray viewIds;
    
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
            // A single bit marks the rebind request; d() clears it without touching any view.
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
        // There are no observable fields, so no change event ever dirties this binding.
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
