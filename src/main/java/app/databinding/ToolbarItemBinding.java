package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.R;

/**
 * Binding with no variables; the flags only record whether a rebind was asked for.
 */
public final class ToolbarItemBinding extends LayoutBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    /**
     * invalidateAll is not called here, so flags start at zero.
     */
    public ToolbarItemBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        super(obj, view, constraintLayout);
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so executing only clears the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever handled.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 to 5 hold the toolbar's child views, looked up by id.
        sparseIntArray.put(R.id.custom_toolbar_left_icon_id, 1);
        sparseIntArray.put(R.id.custom_toolbar_title_id, 2);
        sparseIntArray.put(R.id.custom_toolbar_sub_title_id, 3);
        sparseIntArray.put(R.id.custom_toolbar_text_view, 4);
        sparseIntArray.put(R.id.custom_toolbar_action_text_id, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
