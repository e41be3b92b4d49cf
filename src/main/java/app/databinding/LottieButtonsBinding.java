/*
 * Binding for a ConstraintLayout layout with an animation view, two buttons and a guideline. It
 * maps the views and passes the two buttons to ActivityBluetoothOffBinding. It has no variables or
 * observed fields, so it keeps only a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class LottieButtonsBinding
        extends ActivityBluetoothOffBinding
{

    /**
     * Maps four view ids to binding slots 1 to 4; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1L;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361950, 1);
        sViewsWithIds.put(2131362908, 2);
        sViewsWithIds.put(2131362392, 3);
        sViewsWithIds.put(2131362309, 4);
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    public LottieButtonsBinding(DataBindingComponent bindingComponent, View root)
    {
        // Five slots: the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LottieButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slot 3 and slot 2 go to the base as its two buttons, in that order.
        super(bindingComponent, root, (MaterialButton) bindings[3], (MaterialButton) bindings[2]);
        // Mapped views that this binding does not keep
        LottieAnimationView animationView = (LottieAnimationView) bindings[1];
        // The animation view and the guideline are read from their slots but not stored.
        Guideline guideline = (Guideline) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Moves the flag from its initial -1 to 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
