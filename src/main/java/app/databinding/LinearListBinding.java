package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.motorola.motobuds.R;

/**
 * Binding with no expressions over a list container.
 */
public final class LinearListBinding extends LinearLayoutBinding 
{
    public static final SparseIntArray viewIds;
    /**
     * Starts at zero, so no pass is pending until j() runs.
     */
    public long dirtyFlags;
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0x0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the only bit and asks for a rebind.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    static {
        // Maps twelve layout ids to slots 1 to 12; this class never reads them in the code shown.
        viewIds = new SparseIntArray();
        LinearListBinding.viewIds.put(R.id.linear_list_layout, 1);
        LinearListBinding.viewIds.put(R.id.button_layout2_text, 2);
        LinearListBinding.viewIds.put(R.id.button_2, 3);
        LinearListBinding.viewIds.put(R.id.title_text2, 4);
        LinearListBinding.viewIds.put(R.id.linear_list_layout2, 5);
        LinearListBinding.viewIds.put(R.id.button_layout_3_text, 6);
        LinearListBinding.viewIds.put(R.id.button_3, 7);
        LinearListBinding.viewIds.put(R.id.title_text3, 8);
        LinearListBinding.viewIds.put(R.id.separator_preference3, 9);
        LinearListBinding.viewIds.put(R.id.detail_text3, 10);
        LinearListBinding.viewIds.put(R.id.button_layout_4_text, 11);
        LinearListBinding.viewIds.put(R.id.button_4, 12);
    }
    
    /**
     * Takes the container the caller has already found.
     */
    public LinearListBinding(final Object o, final View view, final LinearLayout linearLayout) {
        super(o, view, linearLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
