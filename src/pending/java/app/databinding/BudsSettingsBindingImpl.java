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

/**
 * Dirty bits: 1 = versionVisibility changed, 2 = viewModel replaced, 4 = full rebind. 7 covers all
 * three.
 */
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

    public BudsSettingsBindingImpl(s1.f_2 bindingComponent, View root) {
        // 12 slots: the untagged views 0 and 1 plus the id entries 2..11.
        this(bindingComponent, root, s1.m_2.l(bindingComponent, root, 12, null, sViewsWithIds));
    }

    // Receives the views already mapped by the public constructor.
    private BudsSettingsBindingImpl(s1.f_2 bindingComponent, View root, Object[] bindings) {
        // Each index picks the view at that slot from sViewsWithIds. 0 is the root and 1 is
        // versionPreference.
        super(bindingComponent, root, (CustomPreference) bindings[2], (LinearLayout) bindings[7], (ConstraintLayout) bindings[6], (CustomSwitchPreference) bindings[5], (CustomSwitchPreference) bindings[4], (CustomSwitchPreference) bindings[3], (MaterialSwitch) bindings[11], (CustomPreference) bindings[1]);
        mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.versionPreference.setTag(null);
        s(root);
        j();
    }

    @Override
    public final void j() {
        synchronized (this) {
            // Bit 4 alone is enough, since every check in d() uses mask 7.
            mDirtyFlags = 4;
        }
        o();
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        // Only field 0 (versionVisibility) is observed. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVersionVisibility((androidx.lifecycle.y_2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVersionVisibility(androidx.lifecycle.y_2 viewModelVersionVisibility, int fieldId) {
        // Only field id 0 marks the binding dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void d() {
        long dirtyFlags;
        androidx.lifecycle.B_2<Integer> viewModelVersionVisibility;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVersionVisibilityGet = 0;
        BudsDetailedInfoViewModel viewModel = this.viewModel;
        // Any of bits 1, 2 or 4 re-reads the visibility, so replacing the model also rebinds the
        // view.
        if ((7 & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelVersionVisibility = viewModel.versionVisibility;
            } else {
                viewModelVersionVisibility = null;
            }
            // Slot 0 is registered with the current LiveData before its value is read. The index
            // matches m().
            t(0, viewModelVersionVisibility);
            // When the model or its value is null, the unboxing helper receives null instead of an
            // Integer.
            int unboxed = s1.m_2.p(viewModelVersionVisibility != null ? viewModelVersionVisibility.d() : null);
            viewModelVersionVisibilityGet = unboxed;
        }
        if ((7 & dirtyFlags) != 0) {
            // The value is passed straight to setVisibility, so it must be a View visibility
            // constant.
            this.versionPreference.setVisibility(viewModelVersionVisibilityGet);
        }
    }

    @Override
    public final void setViewModel(BudsDetailedInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 is covered by mask 7, so the next pass re-reads visibility from the new model.
            mDirtyFlags |= 2;
        }
        b(5);
        o();
    }
}
