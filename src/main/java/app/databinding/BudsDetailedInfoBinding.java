/*
 * Binds a view model and three Boolean flags to a detail screen. Two bud icons get battery levels,
 * two images get a model id and a color id, a title gets an alias, and two containers are shown or
 * hidden. Setters and observer callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots those bits and writes only the affected values into the views.
 * Bit 512 is part of each of the masks 641 through 864, so a pass after invalidateAll refreshes
 * every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.motorola.motobuds.common.BudsRegistry;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.motorola.motobuds.BR;

public final class BudsDetailedInfoBinding extends BudsDetailedInfoBaseBinding {
    /**
     * Gives each listed view id a slot from 8 to 19 in the array that mapBindings fills; slots 0
     * to 7 hold the root and views not listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Pending-change bits are 1 right battery, 2 left battery, 4 model id, 8 alias, 16 color id,
     * 32 primary flag, 64 secondary flag, 128 view model, 256 state flag and 512 everything.
     * executeBindings adds higher bits to its local copy during a pass. The field is read and
     * written under synchronized (this).
     */
    public long mDirtyFlags;
    public final AppCompatTextView titleView;

    static {
        sViewsWithIds.put(2131361891, 8);
        sViewsWithIds.put(2131361993, 9);
        sViewsWithIds.put(2131361997, 10);
        sViewsWithIds.put(2131362102, 11);
        sViewsWithIds.put(2131362414, 12);
        sViewsWithIds.put(2131362415, 13);
        sViewsWithIds.put(2131361915, 14);
        sViewsWithIds.put(2131362694, 15);
        sViewsWithIds.put(2131362695, 16);
        sViewsWithIds.put(2131362221, 17);
        sViewsWithIds.put(2131362220, 18);
        sViewsWithIds.put(2131362223, 19);
    }

    public BudsDetailedInfoBinding(DataBindingComponent dataBindingComponent, View view) {
        // 20 is the size of the bindings array, one more than the highest slot, 19, in
        // sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 20, null, sViewsWithIds));
    }

    private BudsDetailedInfoBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[5], (MotoBudsImageView) bindings[6], (ImageView) bindings[12], (ImageView) bindings[13], (LinearLayoutCompat) bindings[2], (MotoBudsImageView) bindings[7], (ImageView) bindings[15], (ImageView) bindings[16], (LinearLayoutCompat) bindings[4]);
        // -1 marks everything pending from the start; invalidateAll at the end narrows it to 512,
        // which still covers every view.
        this.mDirtyFlags = -1L;
        // Clears the tag on each bound view and on the root scroll view before setRootTag records
        // this binding on the root.
        this.leftBudIcon.setTag((Object) null);
        this.rightBudIcon.setTag((Object) null);
        this.primaryImage.setTag((Object) null);
        this.primaryContainer.setTag((Object) null);
        ((NestedScrollView) bindings[0]).setTag((Object) null);
        // titleView is declared only in this class, so it is taken from slot 1 here rather than
        // passed to the base constructor.
        AppCompatTextView appCompatTextView = (AppCompatTextView) bindings[1];
        this.titleView = appCompatTextView;
        appCompatTextView.setTag((Object) null);
        this.secondaryImage.setTag((Object) null);
        this.secondaryContainer.setTag((Object) null);
        setRootTag(view);
        // Requests the first pass, so views show values even before any setter runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String colorId;
        String alias;
        String modelId;
        Integer leftBattery;
        Integer rightBattery;
        boolean stateVisible;
        int primaryVisibility;
        int secondaryVisibility;
        // Snapshots and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Reads each variable once; with a null view model every observed value below stays null.
        Boolean primaryFlag = this.primaryFlag;
        Boolean secondaryFlag = this.secondaryFlag;
        BudsDetailedInfoViewModel budsDetailedInfoViewModel = this.viewModel;
        Boolean stateFlag = this.stateFlag;
        // 671 covers bits 1 to 16, the view model (128) and full invalidation (512). When none of
        // these is set, all five view-model values stay null and none of them is applied to a
        // view.
        if ((dirtyFlags & 671) != 0) {
            if ((dirtyFlags & 641) != 0) {
                MutableLiveData<Integer> rightBudBattery = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.rightBudBattery : null;
                // Registers an observer under local field 0, so a later change to this LiveData
                // reaches onFieldChange with fieldId 0 and sets bit 1; passing null drops any
                // earlier registration.
                updateLiveDataRegistration(0, rightBudBattery);
                rightBattery = rightBudBattery != null ? rightBudBattery.getValue() : null;
            } else {
                rightBattery = null;
            }
            if ((dirtyFlags & 642) != 0) {
                MutableLiveData<Integer> leftBudBattery = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.leftBudBattery : null;
                updateLiveDataRegistration(1, leftBudBattery);
                leftBattery = leftBudBattery != null ? leftBudBattery.getValue() : null;
            } else {
                leftBattery = null;
            }
            if ((dirtyFlags & 644) != 0) {
                ObservableField modelIdState = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.modelIdState : null;
                // ObservableField values use updateRegistration instead of the LiveData variant;
                // local field 2 maps back to bit 4.
                updateRegistration(2, modelIdState);
                modelId = modelIdState != null ? (String) modelIdState.get() : null;
            } else {
                modelId = null;
            }
            if ((dirtyFlags & 648) != 0) {
                MutableLiveData<String> aliasLiveData = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.aliasLiveData : null;
                updateLiveDataRegistration(3, aliasLiveData);
                alias = aliasLiveData != null ? aliasLiveData.getValue() : null;
            } else {
                alias = null;
            }
            if ((dirtyFlags & 656) != 0) {
                ObservableField colorIdState = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.colorIdState : null;
                updateRegistration(4, colorIdState);
                colorId = colorIdState != null ? (String) colorIdState.get() : null;
            } else {
                colorId = null;
            }
        } else {
            colorId = null;
            modelId = null;
            leftBattery = null;
            rightBattery = null;
            alias = null;
        }
        // 864 is 512 + 256 + 64 + 32. The state flag gates both containers, so a change to it or
        // to either per-container flag recomputes visibility; safeUnbox turns a null Boolean into
        // false.
        if ((dirtyFlags & 864) != 0) {
            stateVisible = ViewDataBinding.safeUnbox(stateFlag);
            if ((dirtyFlags & 800) != 0) {
                // Records the outcome in the local flags as bit 2048 (state true) or 1024, so the
                // primary branch below evaluates primaryFlag only when the state flag is true.
                dirtyFlags = stateVisible ? dirtyFlags | 2048 : dirtyFlags | 1024;
            }
            if ((dirtyFlags & 832) != 0) {
                // Same step for the secondary container, using bit 131072 for true and 65536 for
                // false.
                dirtyFlags = stateVisible ? dirtyFlags | 131072 : dirtyFlags | 65536;
            }
        } else {
            stateVisible = false;
        }
        if ((dirtyFlags & 2048) != 0) {
            boolean primaryShown = ViewDataBinding.safeUnbox(primaryFlag);
            if ((dirtyFlags & 2048) != 0) {
                dirtyFlags |= primaryShown ? 8192L : 4096L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            primaryVisibility = primaryShown ? 0 : 8;
        } else {
            primaryVisibility = 0;
        }
        if ((dirtyFlags & 131072) != 0) {
            boolean secondaryShown = ViewDataBinding.safeUnbox(secondaryFlag);
            if ((dirtyFlags & 131072) != 0) {
                dirtyFlags |= secondaryShown ? 32768L : 16384L;
            }
            secondaryVisibility = secondaryShown ? 0 : 8;
        } else {
            secondaryVisibility = 0;
        }
        // A container ends up visible only when both the state flag and its own flag are true.
        // Example: state true, primary false and secondary true give primary 8 and secondary 0.
        // State false gives 8 for both, whatever the other flags hold.
        long primaryDirty = dirtyFlags & 800;
        if (primaryDirty != 0) {
            if (!stateVisible) {
                primaryVisibility = 8;
            }
        } else {
            // When the mask does not match, this value is not used, because the container is left
            // unchanged below.
            primaryVisibility = 0;
        }
        long secondaryDirty = dirtyFlags & 832;
        if (secondaryDirty != 0) {
            if (!stateVisible) {
                secondaryVisibility = 8;
            }
        } else {
            secondaryVisibility = 0;
        }
        // Each view is written only when its own mask matched, so views whose inputs did not
        // change keep their current state.
        if ((dirtyFlags & 642) != 0) {
            BudsRegistry.setBatteryLevel(this.leftBudIcon, leftBattery);
        }
        if ((dirtyFlags & 641) != 0) {
            BudsRegistry.setBatteryLevel(this.rightBudIcon, rightBattery);
        }
        if ((dirtyFlags & 656) != 0) {
            // Both images take the same color id, and below the same model id.
            this.primaryImage.setColorId(colorId);
            this.secondaryImage.setColorId(colorId);
        }
        if ((dirtyFlags & 644) != 0) {
            this.primaryImage.setModelId(modelId);
            this.secondaryImage.setModelId(modelId);
        }
        if (primaryDirty != 0) {
            this.primaryContainer.setVisibility(primaryVisibility);
        }
        if ((dirtyFlags & 648) != 0) {
            TextViewBindingAdapter.setText(this.titleView, alias);
        }
        if (secondaryDirty != 0) {
            this.secondaryContainer.setVisibility(secondaryVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit, whether set by invalidateAll, a setter or an observer, still
            // waits for executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 512 alone already forces every view to update.
            this.mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object obj, int changeId) {
        // fieldId is the local field id given to the registration calls in executeBindings; any id
        // above 4 is not handled and returns false.
        if (fieldId == 0) {
            return onChangeViewModelRightBudBattery((LiveData) obj, changeId);
        }
        if (fieldId == 1) {
            return onChangeViewModelLeftBudBattery((LiveData) obj, changeId);
        }
        if (fieldId == 2) {
            return onChangeViewModelModelIdState((ObservableField) obj, changeId);
        }
        if (fieldId == 3) {
            return onChangeViewModelAliasLiveData((LiveData) obj, changeId);
        }
        if (fieldId != 4) {
            return false;
        }
        return onChangeViewModelColorIdState((ObservableField) obj, changeId);
    }

    private boolean onChangeViewModelRightBudBattery(LiveData liveData, int changeId) {
        // Only changeId 0 marks the binding dirty; any other change id returns false and changes
        // nothing.
        if (changeId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLeftBudBattery(LiveData liveData, int changeId) {
        // Bit 2 matches only masks 642 and 671, so only the left icon is rewritten.
        if (changeId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelModelIdState(ObservableField observable, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                // Bit 4 re-reads modelIdState and updates the model id on both images.
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAliasLiveData(LiveData liveData, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                // Bit 8 leads to setText on the title with the new alias.
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelColorIdState(ObservableField observable, int changeId) {
        if (changeId == 0) {
            synchronized (this) {
                // Bit 16 re-reads colorIdState and updates the color id on both images.
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override // app.databinding.BudsDetailedInfoBaseBinding
    public void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel) {
        // Bit 128 is in every view-model mask, so all five values are re-read and their observers
        // are registered against the new instance.
        this.viewModel = budsDetailedInfoViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override // app.databinding.BudsDetailedInfoBaseBinding
    public void setStateFlag(Boolean bool) {
        // Bit 256 falls inside masks 800 and 832, so the visibility of both containers is
        // recomputed.
        this.stateFlag = bool;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override // app.databinding.BudsDetailedInfoBaseBinding
    public void setPrimaryFlag(Boolean bool) {
        // Bit 32 falls inside 800 but not 832, so only the primary container is recomputed.
        this.primaryFlag = bool;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override // app.databinding.BudsDetailedInfoBaseBinding
    public void setSecondaryFlag(Boolean bool) {
        this.secondaryFlag = bool;
        synchronized (this) {
            // Bit 64 falls inside 832 only, so just the secondary container is recomputed.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout variable firstFlag feeds the state flag, thirdFlag the primary flag and
        // fourthFlag the secondary flag. An unknown id returns false, so the caller can tell the
        // value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((BudsDetailedInfoViewModel) variable);
        } else if (BR.firstFlag == variableId) {
            setStateFlag((Boolean) variable);
        } else if (BR.thirdFlag == variableId) {
            setPrimaryFlag((Boolean) variable);
        } else if (BR.fourthFlag == variableId) {
            setSecondaryFlag((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }
}
