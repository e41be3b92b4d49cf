/*
 * Concrete binding for a card with a switch. The constructor maps six views, hands slots 1 to 5 to
 * CustomSwitchCardBinding and tags the root. The remaining methods only track one pending flag,
 * because the layout has no expressions or variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.motobuds.R;

/**
 * Binding of the switch card; it binds no values of its own.
 */
public final class LayoutSwitchCardViewBindingImpl extends CustomSwitchCardBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tap_text, 1);
        sViewsWithIds.put(R.id.tv_tap_sub_text, 2);
        sViewsWithIds.put(R.id.summary_layout, 3);
        sViewsWithIds.put(R.id.tv_summary_text, 4);
        sViewsWithIds.put(R.id.switch_button, 5);
    }

    public LayoutSwitchCardViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LayoutSwitchCardViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the order slot 3 layout, slot 5 switch, then text slots 4, 2 and 1. This
        // must match the parameter order of the base constructor.
        super(bindingComponent, root, (LinearLayout) bindings[3], (MaterialSwitch) bindings[5], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
        // Starts with all bits set; invalidateAll then replaces this with 1 and requests the first
        // pass, which only clears it.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
