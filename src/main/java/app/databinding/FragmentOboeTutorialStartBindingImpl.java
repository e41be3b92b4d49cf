/*
 * Drives the animation view of the tutorial start layout from the view model's animationId and
 * colorId observables. Changes arrive through setViewModel, which sets bit 8, and through
 * onFieldChange, which sets bit 1 or 2. Each change then waits for a pass in which executeBindings
 * swaps the flags for zero under the lock, re-registers and reads only the observables its bits
 * call for, and pushes the strings into the animation view. The constructor's invalidateAll sets
 * bit 16, so the first pass reads both values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;
import com.motorola.motobuds.layouts.MotoBudsAnimationView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;

/**
 * Dirty bits: 1 = animationId changed, 2 = colorId changed, 8 = viewModel replaced, 16 = full
 * rebind.
 */
public final class FragmentOboeTutorialStartBindingImpl extends FragmentOboeTutorialStartBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Written under the instance lock everywhere except in the constructor.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollDetail, 2);
        sViewsWithIds.put(R.id.scrollSettings, 3);
        sViewsWithIds.put(R.id.headerText, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.scrollApp, 7);
        sViewsWithIds.put(R.id.topLottie, 8);
        sViewsWithIds.put(R.id.trial, 9);
        sViewsWithIds.put(R.id.topTry, 10);
        sViewsWithIds.put(R.id.cardText, 11);
        sViewsWithIds.put(R.id.btnConnect, 12);
        sViewsWithIds.put(R.id.btnRetry, 13);
    }

    public FragmentOboeTutorialStartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 is the view slot count: the tagged views 0 and 1 plus the twelve id entries 2..13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    // Receives the views already mapped by the public constructor.
    private FragmentOboeTutorialStartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // detailScroll takes slot 7 and settingsScroll slot 2, and the three buttons come from
        // slots 12, 13 and 11, so the fields do not follow the order of the id table. Slots 3, 6,
        // 8, 9 and 10 are mapped but not kept.
        super(bindingComponent, root, (MotoBudsAnimationView) bindings[1], (MaterialButton) bindings[12], (MaterialButton) bindings[13], (MaterialButton) bindings[11], (NestedScrollView) bindings[7], (NestedScrollView) bindings[2], (TextView) bindings[4], (ViewPager) bindings[5]);
        // The -1 is overwritten straight away by invalidateAll with 16.
        mDirtyFlags = -1L;
        // Tags are cleared only on the views that carry expressions: the animation view and the
        // root.
        this.animationView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 16 is the rebind bit. It is included in every mask used by d().
            mDirtyFlags = 16L;
        }
        // The pass runs later; flags set before it are combined by OR and applied together.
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
        // The local field ids must match the slot numbers passed to u() in d(): 0 = animationId, 1
        // = colorId.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAnimationId((ObservableField) object, fieldId);
            case 1:
                return onChangeViewModelColorId((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelAnimationId(ObservableField viewModelAnimationId, int fieldId) {
        // Only field id 0 counts as a change. Any other id is ignored and reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Example: flags of 1 give 1 & 27 = 1, 1 & 25 = 1 and 1 & 26 = 0, so the next pass
            // calls only setModelId.
            mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelColorId(ObservableField viewModelColorId, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        ObservableField viewModelAnimationId;
        ObservableField viewModelColorId;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a change that arrives during
            // the pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BudsDetailedInfoViewModel viewModel = this.viewModel;
        // Both strings stay null when their path is skipped, which is harmless because the same
        // mask also skips the matching setter.
        String viewModelAnimationIdGet = null;
        String viewModelColorIdGet = null;
        // 27 = 1|2|8|16: any bit except 4 means at least one value must be re-read.
        if ((27 & dirtyFlags) != 0) {
            // 25 = 1|8|16: the animation id changed, the model was replaced, or a rebind was
            // requested.
            if ((dirtyFlags & 25) != 0) {
                // A null view model leaves both the observable and the string null, so the view
                // receives null.
                if (viewModel != null) {
                    viewModelAnimationId = viewModel.animationId;
                } else {
                    viewModelAnimationId = null;
                }
                // Slot 0 is given the current observable before its value is read, using the same
                // index that m() dispatches on.
                updateRegistration(0, viewModelAnimationId);
                if (viewModelAnimationId != null) {
                    viewModelAnimationIdGet = (String) viewModelAnimationId.get();
                }
            }
            // 26 = 2|8|16: the colour id changed, the model was replaced, or a rebind was
            // requested.
            if ((dirtyFlags & 26) != 0) {
                if (viewModel != null) {
                    viewModelColorId = viewModel.colorId;
                } else {
                    viewModelColorId = null;
                }
                // Slot 1 is re-registered the same way for the color id; a null view model
                // unregisters it.
                updateRegistration(1, viewModelColorId);
                if (viewModelColorId != null) {
                    viewModelColorIdGet = (String) viewModelColorId.get();
                }
            }
        }
        // The view setters run only after both values are read, so one pass can apply both.
        if ((dirtyFlags & 26) != 0) {
            // The color id is applied before the model id, in the same order as in the earbuds
            // binding.
            this.animationView.setColorId(viewModelColorIdGet);
        }
        if ((dirtyFlags & 25) != 0) {
            // The animation id string is what goes into setModelId.
            this.animationView.setModelId(viewModelAnimationIdGet);
        }
    }

    @Override
    public final void setViewModel(BudsDetailedInfoViewModel viewModel) {
        // The field is assigned outside the lock; only the flags are guarded.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 forces both the animation and colour paths in d(), because the observables may
            // now differ.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        // Repeated calls before the pass still leave a single set of bits for one pass to apply.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and leaves the view model unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((BudsDetailedInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
