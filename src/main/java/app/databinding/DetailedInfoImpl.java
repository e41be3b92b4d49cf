/*
 * Concrete binding for a detailed-info screen whose two buds images take their model and color
 * from a view model. The constructor maps 21 view slots into the superclass fields and starts with
 * a full invalidation. setViewModel and the two observable callbacks set dirty bits.
 * executeBindings reads and clears those bits once, re-registers whichever observables it reads so
 * later changes reach onFieldChange, and pushes the model id and color id strings into both
 * images.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;

public final class DetailedInfoImpl extends FragmentOboeTutorialMainBinding
{

    /**
     * Maps id-bearing views to slots 3 to 20; slots 0 to 2, the root and the two images, are not
     * listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
      sViewsWithIds.put(2131362061, 3);
      sViewsWithIds.put(2131362432, 4);
      sViewsWithIds.put(2131362375, 5);
      sViewsWithIds.put(2131362436, 6);
      sViewsWithIds.put(2131362431, 7);
      sViewsWithIds.put(2131362916, 8);
      sViewsWithIds.put(2131362702, 9);
      sViewsWithIds.put(2131362374, 10);
      sViewsWithIds.put(2131361934, 11);
      sViewsWithIds.put(2131362923, 12);
      sViewsWithIds.put(2131362619, 13);
      sViewsWithIds.put(2131362059, 14);
      sViewsWithIds.put(2131362364, 15);
      sViewsWithIds.put(2131362932, 16);
      sViewsWithIds.put(2131362928, 17);
      sViewsWithIds.put(2131361974, 18);
      sViewsWithIds.put(2131361971, 19);
      sViewsWithIds.put(2131361972, 20);
    }
    /**
     * Starts at all bits; the constructor's invalidateAll narrows it to 0x10.
     */
    public long mDirtyFlags = -1L;

    public DetailedInfoImpl(DataBindingComponent bindingComponent, View root) {
        // 21 slots: the root, the two images and the 18 ids listed above.
        this( bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private DetailedInfoImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the superclass constructor expects; moving a view to another
        // slot in the id table must be mirrored here.
        super(bindingComponent, root, (LottieAnimationView) bindings[11], (MaterialButton) bindings[19], (MaterialButton) bindings[20], (MaterialButton) bindings[18], (NestedScrollView) bindings[14], (NestedScrollView) bindings[3], (MotoBudsImageView) bindings[1], (ImageView) bindings[10], (MotoBudsImageView) bindings[2], (LinearLayout) bindings[4], (RelativeLayout) bindings[9], (TextView) bindings[8], (TextView) bindings[12]);
        // Clears the tags on the two images and the root once they have been mapped.
        this.imageLeft.setTag((Object) null);
        this.imageRight.setTag((Object) null);
        ((LinearLayout) bindings[0]).setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so changes that arrive during the
            // update set fresh bits for a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String string_modelId_G = null;
        BudsDetailedInfoViewModel viewModel = this.mViewModel;
        String string_colorId_G = null;
        ObservableField modelId = null;
        ObservableField colorId = null;
        // 0x1: model id changed, 0x2: color id changed, 0x8: view model changed, 0x10: initial binding
        if ((dirtyFlags & 0x1bL) != 0) {
            // Mask 0x19 covers a model id change, a view model change or a full invalidation; with
            // only 0x2 set this branch is skipped and the model id stays as it was.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    modelId = viewModel.modelIdObservable;
                }
                // Re-registers local field 0 to the current observable, or to null when there is
                // no view model, so onFieldChange follows the right object.
                updateRegistration(0, modelId);
                if (modelId != null) {
                    // A null view model or observable leaves the string null, and that null is
                    // still pushed to both images below.
                    string_modelId_G = (String) modelId.get();
                }
            }
            // Mask 0x1a covers a color id change, a view model change or a full invalidation;
            // after setViewModel sets 0x8, both branches run.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    colorId = viewModel.colorIdObservable;
                }
                updateRegistration(1, colorId);
                if (colorId != null) {
                    string_colorId_G = (String) colorId.get();
                }
            }
        }

        // Uses the same mask as the read above, so the views are touched only when their value was
        // recomputed.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.imageLeft.setColorId(string_colorId_G);
            this.imageRight.setColorId(string_colorId_G);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.imageLeft.setModelId(string_modelId_G);
            this.imageRight.setModelId(string_modelId_G);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the full-invalidation bit, which both masks in
            // executeBindings include.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model id observable and slot 1 the color id observable, matching the
        // registrations in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onFieldChangeViewModelModelIdObservable((ObservableField) object, fieldId);
            case 1 :
                return onFieldChangeViewModelColorIdObservable((ObservableField) object, fieldId);
        }
        return false;
    }

    public boolean onFieldChangeViewModelModelIdObservable(ObservableField modelIdObservable, int fieldId) {
        // Field id 0 sets bit 0x1, so only the model id branch reruns; flags of 0x1 fail the 0x1a
        // test.
        switch (fieldId) {
            case 0 : {
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            }
        }
        return false;
    }
    public boolean onFieldChangeViewModelColorIdObservable(ObservableField colorIdObservable, int fieldId) {
        // Sets 0x2, so only the color id branch reruns.
        switch (fieldId) {
            case 0 : {
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void setViewModel(BudsDetailedInfoViewModel viewModel) {
        // Stored before 0x8 is set, so the pending rebind reads the new view model and
        // re-registers both observables.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding using the numeric property id passed here.
        notifyPropertyChanged(5);
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((BudsDetailedInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
