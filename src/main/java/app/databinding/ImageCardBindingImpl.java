/*
 * Maps an image card layout to its binding without binding any data. The static create method maps
 * the inflated views, builds the binding and marks it for one rebind. executeBindings only clears
 * the dirty mask, so a rebind pass changes no view, and hasPendingBindings reports true until that
 * pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.R;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import androidx.databinding.ViewDataBinding;

public final class ImageCardBindingImpl extends ImageCardBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.textView, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the mask is the whole pass, and it ends the pending
            // state that invalidateAll set.
            mDirtyFlags = 0;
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
            // A single bit is enough here, because no variable or observed field has its own bit.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ImageCardBindingImpl(Object bindingComponent, View root, MotoBudsImageView imageView, ConstraintLayout container) {
        super(bindingComponent, root, imageView, container);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static ImageCardBindingImpl create(DataBindingComponent component, View view) {
        // Three slots: slot 0 is the root container, and slots 1 and 2 follow the id table above.
        Object[] bindings = mapBindings(component, view, 3, null,
            sViewsWithIds);
        MotoBudsImageView imageView1 = (MotoBudsImageView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        LinearProgressIndicator progressIndicator2 = (LinearProgressIndicator) bindings[2];
        ImageCardBindingImpl binding = new ImageCardBindingImpl(component, view,
            imageView1, constraintLayout0);
        // Starts with every bit dirty, until invalidateAll replaces the mask with 1 and requests
        // the first pass.
        binding.mDirtyFlags = -1L;
        constraintLayout0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
