package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;

/**
 * Binding with no expressions over the button pair the caller passes in; the base class owns the
 * fields.
 */
public final class ButtonsLayoutBinding extends ButtonPairBinding 
{
    public static final SparseIntArray viewIds;
    /**
     * Starts at zero, unlike the other bindings here, so g() reports no pending work until j()
     * runs.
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
        // Sets the single "rebind all" bit before asking for a rebind.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    static {
        // Maps ids to slots 1 to 3; this class never reads the map in the code shown.
        viewIds = new SparseIntArray();
        ButtonsLayoutBinding.viewIds.put(R.id.single_button_layout, 1);
        ButtonsLayoutBinding.viewIds.put(R.id.button_double_positive, 2);
        ButtonsLayoutBinding.viewIds.put(R.id.button_single_positive, 3);
    }
    
    public ButtonsLayoutBinding(final Object o, final View view, final MaterialButton materialButton, final MaterialButton materialButton2, final ConstraintLayout constraintLayout) {
        super(o, view, materialButton, materialButton2, constraintLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
