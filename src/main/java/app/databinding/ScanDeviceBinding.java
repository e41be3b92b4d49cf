/*
 * Binding for the device-scan screen: a NestedScrollView root around a ConstraintLayout that
 * includes four child layouts and holds a status text, an animation, a device list and two
 * buttons. The constructor maps eleven slots, attaches the included bindings and invalidates.
 * After that, the rebind, pending-check, invalidate and lifecycle calls act on this binding and
 * then on each included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class ScanDeviceBinding
        extends ScanDevicesBaseBinding
{

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    // Dirty bits: 1 scanDeviceView, 2 scanFailView, 4 scanProgressView, 8 connectingView, 16 full rebind
    public long mDirtyFlags = -1L;

    static
    {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        String[] includes = new String[4];
        includes[0] = "layout_scan_device";
        includes[1] = "layout_scan_fail";
        includes[2] = "layout_failed_to_connect";
        includes[3] = "layout_connecting_device_progress";
        // The four includes sit inside slot 1 and fill slots 2 to 5 in array order. So
        // layout_scan_device lands in slot 2, which the constructor casts to
        // LayoutScanDeviceBinding as scanProgressView, and layout_connecting_device_progress lands
        // in slot 5, which becomes connectingView.
        sIncludes.setIncludes(1, includes, new int[]{2, 3, 4, 5}, new int[]{2131558564, 2131558566, 2131558550, 2131558545});
        sViewsWithIds = new SparseIntArray();
        // Plain views with ids take slots 6 to 10: the status text, animation, device list, retry
        // button and action button, in that order.
        sViewsWithIds.put(2131362718, 6);
        sViewsWithIds.put(2131362715, 7);
        sViewsWithIds.put(2131362156, 8);
        sViewsWithIds.put(2131362727, 9);
        sViewsWithIds.put(2131362017, 10);
    }

    // Applies pending bindings of all included layouts
    @Override
    public final void executeBindings() {
        synchronized (this)
        {
            // Own flags are cleared first; then executeBindingsOn rebinds each included layout
            // that has pending work.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.scanProgressView);
        executeBindingsOn(this.scanDeviceView);
        executeBindingsOn(this.scanFailView);
        executeBindingsOn(this.connectingView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this)
        {
            // Own flags are checked first, and the result is true as soon as any of the four
            // included bindings has pending work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.scanProgressView.hasPendingBindings()) {
            return true;
        }
        if (this.scanDeviceView.hasPendingBindings()) {
            return true;
        }
        if (this.scanFailView.hasPendingBindings()) {
            return true;
        }
        if (this.connectingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this)
        {
            // Bit 16 marks a full rebind, and each included binding is invalidated too so that all
            // four rebind as well.
            this.mDirtyFlags = 16L;
        }
        this.scanProgressView.invalidateAll();
        this.scanDeviceView.invalidateAll();
        this.scanFailView.invalidateAll();
        this.connectingView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Local field ids 0 to 3 are the four included bindings, matching the four observed fields
        // the base reserves; any other id reports no change.
        switch (localFieldId) {
            default:
                return false;
            case 3:
                return onChangeConnectingView((ImageCardBinding) object, fieldId);
            case 2:
                return onChangeScanProgressView((LayoutScanDeviceBinding) object, fieldId);
            case 1:
                return onChangeScanFailView((ButtonPairBinding) object, fieldId);
            case 0:
                return onChangeScanDeviceView((FrameActionBinding) object, fieldId);
        }
    }
    private boolean onChangeScanDeviceView(FrameActionBinding actionBinding, int i)
    {
        boolean changed;
        // Only the catch-all field id 0 sets bit 1. For example, fieldId 0 with flags at 0 gives 1
        // and returns true; any other id leaves the flags alone and returns false.
        if (i != 0)
        {
            changed = false;
        }
        else
        {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            changed = true;
        }
        return changed;
    }

    private boolean onChangeScanFailView(ButtonPairBinding pairBinding, int i)
    {
        boolean changed;
        // Same rule, but it sets bit 2 for scanFailView.
        if (i != 0)
        {
            changed = false;
        }
        else
        {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            changed = true;
        }
        return changed;
    }

    private boolean onChangeScanProgressView(LayoutScanDeviceBinding buttonBinding2, int i)
    {
        boolean changed;
        // Sets bit 4 for scanProgressView on field id 0.
        if (i != 0)
        {
            changed = false;
        }
        else
        {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            changed = true;
        }
        return changed;
    }
    private boolean onChangeConnectingView(ImageCardBinding imageCardBinding, int i)
    {
        boolean changed;
        // Sets bit 8 for connectingView on field id 0.
        if (i != 0)
        {
            changed = false;
        }
        else
        {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner)
    {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included binding gets the same owner, so lifecycle-aware data inside it follows
        // this screen's lifecycle.
        this.scanProgressView.setLifecycleOwner(lifecycleOwner);

        this.scanDeviceView.setLifecycleOwner(lifecycleOwner);

        this.scanFailView.setLifecycleOwner(lifecycleOwner);

        this.connectingView.setLifecycleOwner(lifecycleOwner);
    }

    public ScanDeviceBinding(DataBindingComponent component, View root)
    {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private ScanDeviceBinding(DataBindingComponent component, View root, Object[] bindings)
    {
        // Slot order differs from the base constructor's parameter order: slot 10, the action
        // button, is passed first, and slot 9, the retry button, is passed last.
        super(component, root, (MaterialButton) bindings[10], (ButtonPairBinding) bindings[4], (ImageCardBinding) bindings[5], (RecyclerView) bindings[8], (ConstraintLayout) bindings[1], (FrameActionBinding) bindings[3], (LottieAnimationView) bindings[7], (LayoutScanDeviceBinding) bindings[2], (AppCompatTextView) bindings[6], (MaterialButton) bindings[9]);
        // An included binding is attached as contained only when its slot was filled.
        if (this.scanFailView != null)
            setContainedBinding(this.scanFailView);

        if (this.connectingView != null)
            setContainedBinding(this.connectingView);

        ((NestedScrollView) bindings[0]).setTag(null);
        this.rootLayout.setTag(null);

        if (this.scanDeviceView != null)
            setContainedBinding(this.scanDeviceView);

        if (this.scanProgressView != null)
            setContainedBinding(this.scanProgressView);

        setRootTag(root);
        // Sets the full-rebind bit on this binding and all included bindings, then requests the
        // first rebind.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
