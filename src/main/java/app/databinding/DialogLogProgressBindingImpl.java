/*
 * Binds a card layout holding a label and a progress indicator, with nothing data-bound. The
 * static create method maps the inflated views into three slots, builds the binding around the
 * card and indicator, sets every dirty bit, clears the card's tag, tags the root and calls
 * invalidateAll. The public constructor only forwards to the superclass and does none of these
 * steps. After that, executeBindings just clears the flag that invalidateAll set to 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Has no bound variables or observed fields. mDirtyFlags has no initializer, so it starts at 0 as
 * any long field does.
 */
public final class DialogLogProgressBindingImpl extends ProgressCardBinding {
    /**
     * Slot 1 is the label and slot 2 the progress indicator. Slot 0, the root card, is filled by
     * mapBindings without an entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label, 1);
        sViewsWithIds.put(R.id.progress, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No views depend on data, so executing just clears the flags.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The read takes the same lock as the writes in executeBindings and invalidateAll.
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag. It merely signals that a pass is pending.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No fields are observed, so this never marks the binding dirty.
        return false;
    }

    public DialogLogProgressBindingImpl(Object bindingComponent, View view, MaterialCardView card,
            LinearProgressIndicator progress) {
        // Only the card and the indicator are stored. The label has no field.
        super(bindingComponent, view, card, progress);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static DialogLogProgressBindingImpl create(DataBindingComponent component, View view) {
        // 3 is the slot count: the root plus the two id-mapped views. The null means there are no
        // included layouts.
        Object[] bindings = mapBindings(component, view, 3, null, sViewsWithIds);
        MaterialCardView cardView0 = (MaterialCardView) bindings[0];
        LinearProgressIndicator progressIndicator2 = (LinearProgressIndicator) bindings[2];
        // The label is cast, which checks its type, but it is never stored.
        TextView textView1 = (TextView) bindings[1];
        DialogLogProgressBindingImpl binding = new DialogLogProgressBindingImpl(component, view, cardView0, progressIndicator2);
        // Sets every bit, and invalidateAll then narrows the flags to 1. hasPendingBindings
        // reports a pending pass for either value.
        binding.mDirtyFlags = -1L;
        cardView0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
