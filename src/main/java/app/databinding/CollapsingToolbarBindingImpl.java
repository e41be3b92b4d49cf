package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding with no expressions for the collapsing toolbar; it is used as an include by the button
 * fragment binding.
 */
public final class CollapsingToolbarBindingImpl extends CollapsingToolbarBinding2 {
    
    
    public static final SparseIntArray viewIds;
    
    
    
    public long dirtyFlags;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362471, 1);
        viewIds.put(2131362473, 2);
        viewIds.put(2131362681, 3);
        viewIds.put(2131362476, 4);
    }
    
    public CollapsingToolbarBindingImpl(Object bindingComponent, View root, CollapsingToolbarLayout collapsingToolbar, MaterialToolbar toolbar, AppCompatImageView icon, AppBarLayout appBarLayout, AppCompatImageView logo) {
        super(bindingComponent, root, collapsingToolbar, toolbar, icon, appBarLayout, logo);
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 requests a rebind; the including binding also calls this when it is
            // invalidated itself.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The including binding polls this to decide whether it has pending work.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so no change event reaches this binding.
        return false;
    }
    @Override
    public void executeBindings() {
        // No views to update; only the pending state is cleared.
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
