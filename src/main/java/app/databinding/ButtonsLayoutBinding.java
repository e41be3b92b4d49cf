/*
 * Binds a buttons layout that has no data expressions, so the binding only tracks whether a rebind
 * was requested. create maps the inflated views into slots, passes two buttons and the root to the
 * base class, attaches the binding to the root and requests the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import androidx.databinding.ViewDataBinding;

public final class ButtonsLayoutBinding extends ButtonPairBinding 
{
    /**
     * Keys are resource ids; values are the slots 1 to 3 those views take in the mapped array,
     * with slot 0 holding the root.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions there is nothing to update; clearing the flags only makes
            // hasPendingBindings return false.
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
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are registered, so no change is ever reported as relevant.
        return false;
    }
    
    static {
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

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static ButtonsLayoutBinding create(DataBindingComponent component, View view) {
        // Four slots: the root constraint layout in 0, and the views whose ids are in viewIds in 1
        // to 3.
        Object[] bindings = mapBindings(component, view, 4, null, viewIds);
        MaterialButton button2 = (MaterialButton) bindings[2];
        MaterialButton button3 = (MaterialButton) bindings[3];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
        // Slots 2 and 3 become the two button arguments and slot 0 the root layout; slot 1 is cast
        // but not passed.
        ButtonsLayoutBinding binding = new ButtonsLayoutBinding(component, view, button2, button3,
            constraintLayout0);
        // invalidateAll below replaces this with 1, and that is the value hasPendingBindings then
        // sees.
        binding.dirtyFlags = -1L;
        constraintLayout0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
