/*
 * Binds a scrolling detail screen to a view model. Two observed status integers choose the icon
 * and status images, and observed model and color ids feed both custom image views. Each source
 * owns one bit of mDirtyFlags (1 primary status, 2 model id, 4 secondary status, 8 color id), with
 * 16 for a new view model and 32 for a full refresh. onFieldChange and setViewModel set bits, and
 * setViewModel also calls requestRebind. executeBindings takes and clears the bits under the lock,
 * re-registers only the sources whose bits are set, and updates only the views those sources feed.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.AutoScaleTextView;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;

public final class DetailedInfoContentBinding extends DetailedInfoImagesBinding {

    /**
     * Ids of views without binding tags map to slots 5 to 11; slots 0 to 4 hold the tagged root
     * and images.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362319, 5);
        sparseIntArray.put(2131362102, 6);
        sparseIntArray.put(2131362241, 7);
        sparseIntArray.put(2131362435, 8);
        sparseIntArray.put(2131362907, 9);
        sparseIntArray.put(2131362808, 10);
        sparseIntArray.put(2131362174, 11);
    }

    public DetailedInfoContentBinding(DataBindingComponent dataBindingComponent, View view) {
        // Twelve slots cover the root, the tagged views 1 to 4 and the id-mapped views 5 to 11.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, sViewsWithIds));
    }

    private DetailedInfoContentBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots handed to the superclass: 11 main button, 7 info text, 1 and 3 the two custom
        // images, 2 the icon, 4 the status icon, and 10 and 9 the second and third buttons.
        super(dataBindingComponent, view, (MaterialButton) bindings[11],
                (AutoScaleTextView) bindings[7],
                (MotoBudsImageView) bindings[1],
                (ImageView) bindings[2],
                (MotoBudsImageView) bindings[3],
                (ImageView) bindings[4],
                (MaterialButton) bindings[10],
                (MaterialButton) bindings[9]);
        // Views without fields are only type-checked.
        LinearLayout linearLayout = (LinearLayout) bindings[6];
        AutoScaleTextView autoScaleTextView = (AutoScaleTextView) bindings[5];
        LinearLayout linearLayout2 = (LinearLayout) bindings[8];
        // invalidateAll below replaces the -1 with the full-refresh bit 32 and requests the first
        // pass.
        this.mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate these views, then links the root view to
        // this binding.
        this.motoImage.setTag(null);
        this.iconImage.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.secondaryImage.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change that arrives mid-pass sets
            // new bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BudsDetailedInfoViewModel budsDetailedInfoViewModel = this.viewModel;
        Drawable drawable = null;
        int primaryValue;
        boolean isPrimaryStateTwo;
        String modelIdValue;
        int secondaryValue;
        boolean isSecondaryStateTwo;
        String colorIdValue;
        // The mask 63 covers all six source bits. With none of them set, every value keeps its
        // default and no view is touched.
        if ((dirtyFlags & 63) != 0) {
            // The mask 49 means primary status, view model or full refresh. Re-registering slot 0
            // makes the binding observe the current model's LiveData.
            long primaryFlags = dirtyFlags & 49;
            if (primaryFlags != 0) {
                MutableLiveData<Integer> primaryStatus = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.primaryStatus : null;
                updateLiveDataRegistration(0, primaryStatus);
                // safeUnbox turns a null value, or a missing view model, into 0. Zero is neither
                // state 2 nor state 3, so the icon falls back to its default drawable.
                primaryValue = ViewDataBinding.safeUnbox(primaryStatus != null ? primaryStatus.getValue() : null);
                isPrimaryStateTwo = primaryValue == 2;
                if (primaryFlags != 0) {
                    // Bits 512 and 256 record whether the primary state is 2; bit 256 later gates
                    // the state-3 check.
                    dirtyFlags |= isPrimaryStateTwo ? 512 : 256;
                }
            } else {
                primaryValue = 0;
                isPrimaryStateTwo = false;
            }
            // The mask 50 means model id, view model or full refresh.
            if ((dirtyFlags & 50) != 0) {
                ObservableField modelId = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.modelId : null;
                updateRegistration(1, modelId);
                modelIdValue = modelId != null ? (String) modelId.get() : null;
            } else {
                modelIdValue = null;
            }
            // The mask 52 means secondary status, view model or full refresh; bits 128 and 64
            // below record whether its state is 2.
            long secondaryFlags = dirtyFlags & 52;
            if (secondaryFlags != 0) {
                MutableLiveData<Integer> secondaryStatus = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.secondaryStatus : null;
                updateLiveDataRegistration(2, secondaryStatus);
                secondaryValue = ViewDataBinding.safeUnbox(secondaryStatus != null ? secondaryStatus.getValue() : null);
                isSecondaryStateTwo = secondaryValue == 2;
                if (secondaryFlags != 0) {
                    dirtyFlags |= isSecondaryStateTwo ? 128 : 64;
                }
            } else {
                secondaryValue = 0;
                isSecondaryStateTwo = false;
            }
            // The mask 56 means color id, view model or full refresh.
            if ((dirtyFlags & 56) != 0) {
                ObservableField colorId = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.colorId : null;
                updateRegistration(3, colorId);
                colorIdValue = colorId != null ? (String) colorId.get() : null;
            } else {
                colorIdValue = null;
            }
        } else {
            colorIdValue = null;
            modelIdValue = null;
            secondaryValue = 0;
            isSecondaryStateTwo = false;
            primaryValue = 0;
            isPrimaryStateTwo = false;
        }
        // Bit 64 means the secondary state is not 2, so this step chooses between the state-3
        // drawable and the default one.
        long secondaryOtherFlags = dirtyFlags & 64;
        Drawable statusDrawable;
        if (secondaryOtherFlags != 0) {
            boolean isSecondaryStateThree = secondaryValue == 3;
            if (secondaryOtherFlags != 0) {
                dirtyFlags |= isSecondaryStateThree ? 2048 : 1024;
            }
            Context context;
            int drawableId;
            if (isSecondaryStateThree) {
                context = this.statusIcon.getContext();
                drawableId = 2131231276;
            } else {
                context = this.statusIcon.getContext();
                drawableId = 2131231274;
            }
            // Example: a secondary value of 3 sets bit 64 and picks 2131231276 here. The
            // statusFlags step below keeps it because the state is not 2.
            statusDrawable = AppCompatResources.getDrawable(context, drawableId);
        } else {
            statusDrawable = null;
        }
        // Makes the same choice for the primary icon when its state is not 2: 2131231177 for state
        // 3 and 2131231175 otherwise.
        long primaryOtherFlags = dirtyFlags & 256;
        Drawable primaryOtherDrawable;
        if (primaryOtherFlags != 0) {
            boolean isPrimaryStateThree = primaryValue == 3;
            if (primaryOtherFlags != 0) {
                dirtyFlags |= isPrimaryStateThree ? 8192 : 4096;
            }
            primaryOtherDrawable = AppCompatResources.getDrawable(this.iconImage.getContext(), isPrimaryStateThree ? 2131231177 : 2131231175);
        } else {
            primaryOtherDrawable = null;
        }
        // For secondary state 2 the status image becomes 2131231275; any other state keeps the
        // drawable chosen above. With none of the bits in 52 set, the status view is left alone.
        long statusFlags = dirtyFlags & 52;
        if (statusFlags != 0) {
            if (isSecondaryStateTwo) {
                statusDrawable = AppCompatResources.getDrawable(this.statusIcon.getContext(), 2131231275);
            }
        } else {
            statusDrawable = null;
        }
        long iconFlags = dirtyFlags & 49;
        // Primary state 2 uses 2131231176, and any other state uses the drawable picked above.
        // Example: the value 0 from a null model gives 2131231175.
        Drawable iconDrawable = iconFlags != 0 ? (isPrimaryStateTwo ? AppCompatResources.getDrawable(this.iconImage.getContext(), 2131231176) : primaryOtherDrawable) : drawable;
        // Both custom image views receive the same color id, and below the same model id. A null
        // model or field passes null through.
        if ((dirtyFlags & 56) != 0) {
            this.motoImage.setColorId(colorIdValue);
            this.secondaryImage.setColorId(colorIdValue);
        }
        if ((dirtyFlags & 50) != 0) {
            this.motoImage.setModelId(modelIdValue);
            this.secondaryImage.setModelId(modelIdValue);
        }
        if (iconFlags != 0) {
            this.iconImage.setImageDrawable(iconDrawable);
        }
        if (statusFlags != 0) {
            this.statusIcon.setImageDrawable(statusDrawable);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i9, Object obj, int i10) {
        // i9 is the local slot given to the registration calls in executeBindings: 0 primary
        // status, 1 model id, 2 secondary status, 3 color id. Any other slot returns false.
        if (i9 != 0) {
            if (i9 != 1) {
                if (i9 != 2) {
                    if (i9 != 3) {
                        return false;
                    }
                    ObservableField observableField = (ObservableField) obj;
                    // Only a change reported with field id 0, the whole object, marks the slot's
                    // bit and returns true, which makes the base class request a rebind.
                    boolean z9 = i10 == 0;
                    if (z9) {
                        synchronized (this) {
                            this.mDirtyFlags |= 8;
                        }
                    }
                    return z9;
                }
                LiveData liveData = (LiveData) obj;
                boolean z10 = i10 == 0;
                if (z10) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                }
                return z10;
            }
            ObservableField observableField2 = (ObservableField) obj;
            boolean z11 = i10 == 0;
            if (z11) {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
            }
            return z11;
        }
        LiveData liveData2 = (LiveData) obj;
        boolean z12 = i10 == 0;
        if (z12) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        }
        return z12;
    }

    @Override // app.databinding.DetailedInfoImagesBinding
    public final void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel) {
        // Bit 16 is part of every source mask, so the next pass re-reads and re-registers all four
        // sources against the new model.
        this.viewModel = budsDetailedInfoViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // Notifies any property listeners on this binding, then schedules the pass.
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.viewModel. The cast throws if the value is not a
        // BudsDetailedInfoViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((BudsDetailedInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
