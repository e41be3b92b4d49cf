/*
 * Concrete binding with no expressions to apply. create maps the inflated views, builds the
 * binding, tags the root and schedules a first pass. Each pass then only clears the pending flag,
 * and hasPendingBindings reports whether that flag is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the scanning panel; it binds no values of its own.
 */
public final class LayoutScanDeviceBindingImpl extends LayoutScanDeviceBinding {
    /**
     * Slot 1 is the animation and slot 2 the button. Slot 0 is the root, which mapBindings fills
     * without an id entry.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scan_device_animation, 1);
        sViewsWithIds.put(R.id.scan_device_button, 2);
    }

    /**
     * Only stores the views. Unlike create, it neither sets flags nor tags the root, so a binding
     * built this way directly starts with mDirtyFlags at 0 and no pass scheduled.
     */
    public LayoutScanDeviceBindingImpl(Object bindingComponent, View root, MaterialButton view2, ConstraintLayout view0, LottieAnimationView view1) {
        super(bindingComponent, root, view2, view0, view1);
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

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static LayoutScanDeviceBindingImpl create(DataBindingComponent component, View view) {
        Object[] bindings = mapBindings(component, view, 3, null, sViewsWithIds);
        MaterialButton button2 = (MaterialButton) bindings[2];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        LottieAnimationView animationView1 = (LottieAnimationView) bindings[1];
        LayoutScanDeviceBindingImpl binding = new LayoutScanDeviceBindingImpl(component, view, button2, constraintLayout0,
            animationView1);
        // Set before invalidateAll, which overwrites it with 1 and requests the first pass.
        binding.mDirtyFlags = -1L;
        // Clearing the root's tag keeps the layout's binding tag from being read later as a view
        // still waiting to be bound.
        constraintLayout0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
