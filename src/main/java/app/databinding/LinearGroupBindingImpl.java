package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding with no expressions; the three layouts go to the base and the remaining ids are only
 * mapped.
 */
public final class LinearGroupBindingImpl extends SplitViewBinding {
    public static final SparseIntArray viewIds;
    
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
            // A single bit marks the rebind request, and d() only clears it.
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
        // Nothing is observed, so change events are always ignored.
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
