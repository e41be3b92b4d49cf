/*
 * Drives one view from the settings view model: the visibility of the version preference follows
 * the model's versionVisibility LiveData. Setting the view model, or a change in that LiveData,
 * sets a bit in mDirtyFlags and leads to a rebind. executeBindings then takes the mask, moves the
 * observer onto the current LiveData and writes its unboxed value as the visibility. Bit 1 is the
 * LiveData value, bit 2 the view model and bit 4 a full refresh, and any of them rebinds that
 * single view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.motobuds.R;
import com.motorola.motobuds.layouts.CustomPreference;
import com.motorola.motobuds.layouts.CustomSwitchPreference;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.motorola.motobuds.BR;

public final class BudsSettingsBindingImpl extends BudsSettingsBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.noise_switch, 3);
        sViewsWithIds.put(R.id.anc_switch, 4);
        sViewsWithIds.put(R.id.game_enhance_switch, 5);
        sViewsWithIds.put(R.id.multitask_switch, 6);
        sViewsWithIds.put(R.id.cardView2, 7);
        sViewsWithIds.put(R.id.btn_app, 8);
        sViewsWithIds.put(R.id.container2, 9);
        sViewsWithIds.put(R.id.divider1, 10);
        sViewsWithIds.put(R.id.copyright_container, 11);
    }

    public BudsSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Fills twelve slots from the inflated tree: slot 0 is the root, and slots 2 to 11 follow
        // the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    // Receives the views already mapped by the public constructor.
    private BudsSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CustomPreference) bindings[2], (LinearLayout) bindings[7], (ConstraintLayout) bindings[6], (CustomSwitchPreference) bindings[5], (CustomSwitchPreference) bindings[4], (CustomSwitchPreference) bindings[3], (MaterialSwitch) bindings[11], (CustomPreference) bindings[1]);
        // Every bit stays dirty until invalidateAll, at the end of this constructor, replaces the
        // mask with 4.
        mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.versionPreference.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the versionVisibility LiveData registered in executeBindings. No other
        // slot is ever registered, so any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVersionVisibility((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVersionVisibility(LiveData viewModelVersionVisibility, int fieldId) {
        // Only field id 0, the value change reported by the LiveData observer, marks bit 1.
        // Returning true lets the base class request the rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        MutableLiveData<Integer> viewModelVersionVisibility;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVersionVisibilityGet = 0;
        BudsDetailedInfoViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so a new view model, a new LiveData value or a full
        // refresh each re-read the value. With a null view model the registration is cleared and
        // safeUnbox turns the null into 0, so setVisibility receives 0, which is View.VISIBLE.
        if ((7 & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelVersionVisibility = viewModel.versionVisibility;
            } else {
                viewModelVersionVisibility = null;
            }
            // Registering on every pass moves the observer to the current view model's LiveData,
            // so a replaced view model stops driving this view.
            updateLiveDataRegistration(0, viewModelVersionVisibility);
            int unboxed = ViewDataBinding.safeUnbox(viewModelVersionVisibility != null ? viewModelVersionVisibility.getValue() : null);
            viewModelVersionVisibilityGet = unboxed;
        }
        if ((7 & dirtyFlags) != 0) {
            this.versionPreference.setVisibility(viewModelVersionVisibilityGet);
        }
    }

    @Override
    public final void setViewModel(BudsDetailedInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Property listeners hear of the change now, but the view itself only updates on the next
        // executeBindings pass.
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((BudsDetailedInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
