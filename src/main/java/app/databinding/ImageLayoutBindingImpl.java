package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding with no expressions, so a rebind has nothing to update.
 */
public final class ImageLayoutBindingImpl extends ImageLayoutBindingBase {
    public static final SparseIntArray viewIds;
    
    public long dirtyFlags;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362344, 1);
        viewIds.put(2131362880, 2);
        viewIds.put(2131362819, 3);
        viewIds.put(2131362345, 4);
    }
    
    public ImageLayoutBindingImpl(Object bindingComponent, View root, ImageView cView, ConstraintLayout imageLayout) {
        super(bindingComponent, root, cView, imageLayout);
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag; d() just clears it.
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
        // No views to update, so it only resets the pending state.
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
