/*
 * Binds a panel layout with two Material buttons and a content ConstraintLayout, with no variables
 * and no observable fields, so binding only tracks a dirty flag. create maps the inflated views
 * into six slots, builds the binding from slots 0, 4 and 5, tags the root and calls invalidateAll.
 * invalidateAll marks the binding dirty and schedules a pass, and executeBindings then just clears
 * the flag. Every read and write of the flag locks on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public final class ButtonPanelBinding extends DualButtonBindingBase {

    /**
     * Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so the ids
     * here take slots 1 to 5.
     */
    public static final SparseIntArray sViews = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViews.put(R.id.custom_panel_content_layout, 1);
        sViews.put(R.id.vertical_divider, 2);
        sViews.put(R.id.btn_secondary_panel, 3);
        sViews.put(R.id.action_cta_layout, 4);
        sViews.put(R.id.action_text, 5);
    }

    public ButtonPanelBinding(Object bindingComponent,
                              View view,
                              MaterialButton materialButton,
                              MaterialButton secondaryButton,
                              ConstraintLayout contentLayout) {
        super(bindingComponent, view, materialButton, secondaryButton, contentLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only clears the flag and hasPendingBindings
            // reports false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A single bit stands for a full refresh; hasPendingBindings treats any non-zero value
            // as pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base reports zero observable fields, so no field change can need a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static ButtonPanelBinding create(DataBindingComponent component, View view) {
        // Six slots: index 0 for the root and 1 to 5 for the ids in sViews; no included layouts
        // are declared.
        Object[] bindings = mapBindings(component, view, 6, null, sViews);
        MaterialButton button4 = (MaterialButton) bindings[4];
        MaterialButton button5 = (MaterialButton) bindings[5];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        ImageView imageView1 = (ImageView) bindings[1];
        TextView textView3 = (TextView) bindings[3];
        TextView textView2 = (TextView) bindings[2];
        ButtonPanelBinding binding = new ButtonPanelBinding(component, view, button4, button5,
            constraintLayout0);
        // All bits set marks the binding dirty while it is wired up; invalidateAll below replaces
        // this with 1 and requests the first pass.
        binding.mDirtyFlags = -1L;
        // Clears the root's tag once mapping has read it, before setRootTag links the root view to
        // this binding.
        constraintLayout0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
