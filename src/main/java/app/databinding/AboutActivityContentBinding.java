/*
 * Binds the about screen's hardware details and MAC address from view model LiveData into
 * preference rows, and hides the content layout when no details exist. The constructor maps the
 * inflated views into slots, stores them and calls invalidateAll to schedule the first
 * executeBindings. After that, setViewModel and the two LiveData observers (reported through
 * onFieldChange) each set one bit in dirtyFlags. executeBindings reads and clears those bits and
 * refreshes only the views that depend on them. After construction, every read and write of
 * dirtyFlags happens under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.motorola.motobuds.database.HardwareDetails;
import com.motorola.motobuds.layouts.CustomPreference;
import com.motorola.motobuds.viewmodel.AboutActivityViewModel;

import binding.TextBindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.motorola.motobuds.BR;

public final class AboutActivityContentBinding extends AboutActivityBinding 
{
    /**
     * Maps resource view ids to slots 6 to 17 of the array mapBindings returns; slots 0 to 5 are
     * not listed here.
     */
    public static final SparseIntArray viewIds;
    /**
     * Bits: 0x1 is a hardware details change, 0x2 a MAC address change, 0x4 a replaced view model
     * and 0x8 a full invalidation. The all-ones start keeps hasPendingBindings true until the
     * constructor's invalidateAll replaces it with 0x8.
     */
    public long dirtyFlags = -1L;
    /**
     * These three rows are declared in this subclass rather than the base class, and are filled
     * from slots 2, 3 and 5 in the constructor.
     */
    public final CustomPreference firstPreferenceBase;
    public final CustomPreference secondPreferenceBase;
    public final CustomPreference thirdPreferenceBase;
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change reported while views are being
            // updated sets a fresh bit for the next pass instead of being wiped out.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final AboutActivityViewModel viewModel = this.viewModel;
        int visibility = 0;
        String macAddress = null;
        String caseSerialNum = null;
        String version = null;
        String subtitle = null;
        // 0xF covers all four bits; when it is zero nothing is read and the view writes below are
        // skipped as well.
        if ((0xFL & dirtyFlags) != 0x0L) {
            // 0xD is bits 0x1, 0x4 and 0x8: the details are re-read when their LiveData changed,
            // the model changed, or everything was invalidated. For example, flags 0x2 (only the
            // MAC address changed) give 0x2 & 0xD = 0, so this block is skipped.
            if ((dirtyFlags & 0xDL) != 0x0L) {
                MutableLiveData<HardwareDetails> liveData;
                if (viewModel != null) {
                    liveData = viewModel.hardwareDetails;
                }
                else {
                    liveData = null;
                }
                // Observes the current LiveData as local field 0, so its value changes reach
                // onFieldChange with n equal to 0. Re-registering on each pass moves the observer
                // to a newly set model's LiveData.
                this.updateLiveDataRegistration(0, liveData);
                HardwareDetails value;
                if (liveData != null) {
                    value = liveData.getValue();
                }
                else {
                    value = null;
                }
                // With no value, the three strings stay null and are passed as null to the rows
                // below.
                if (value != null) {
                    caseSerialNum = value.getCaseSerialNum();
                    version = value.getFwVersion();
                    subtitle = value.getModelId();
                }
                final boolean b = value != null;
                // Records in the local copy of the flags whether details were found: 0x20 when
                // present, 0x10 when absent. The shared field is left unchanged.
                if ((dirtyFlags & 0xDL) != 0x0L) {
                    long n;
                    if (b) {
                        n = 32L;
                    }
                    else {
                        n = 16L;
                    }
                    dirtyFlags |= n;
                }
                // 8 is View.GONE; otherwise visibility stays 0 (View.VISIBLE), so the layout
                // reappears once details arrive.
                if (!b) {
                    visibility = 8;
                }
            }
            // 0xE is bits 0x2, 0x4 and 0x8. For example, after setViewModel the flags are 0x4, so
            // both 0x4 & 0xD and 0x4 & 0xE are non-zero and both LiveData values are re-read.
            if ((dirtyFlags & 0xEL) != 0x0L) {
                MutableLiveData<String> liveData2;
                if (viewModel != null) {
                    liveData2 = viewModel.macAddressLiveData;
                }
                else {
                    liveData2 = null;
                }
                // Local field 1 matches case 1 in onFieldChange, which sets bit 0x2.
                this.updateLiveDataRegistration(1, liveData2);
                if (liveData2 != null) {
                    macAddress = liveData2.getValue();
                }
            }
        }
        // Views are written only after all values are gathered. These checks use the same local
        // masks as the reads above, so a view is set only in a pass that read its value.
        if ((0xDL & dirtyFlags) != 0x0L) {
            this.contentLayout.setVisibility(visibility);
            // The model id goes to the second row, the firmware version to the third and the case
            // serial number to licensePreference.
            TextBindingAdapters.setText(this.secondPreferenceBase, subtitle);
            TextBindingAdapters.setText(this.thirdPreferenceBase, version);
            TextBindingAdapters.setText(this.licensePreference, caseSerialNum);
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            TextBindingAdapters.setText(this.firstPreferenceBase, macAddress);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0x0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs. 0x8 alone is enough because both 0xD and 0xE
            // include it, so the next pass refreshes every bound view.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                final LiveData changed = (LiveData)o;
                if (n2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                    return true;
                }
            }
            case 0: {
                final LiveData changed = (LiveData)o;
                if (n2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
    }
    
    @Override
    public final void setViewModel(final AboutActivityViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 makes the next pass re-read both LiveData values of the new model and move
            // both observer registrations to them.
            this.dirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that property id 1 changed, then schedules
        // executeBindings.
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }
    
    static {
        // Keys are generated resource ids; each value is the slot the matching view takes in the
        // mapBindings result.
        viewIds = new SparseIntArray();
        viewIds.put(2131362492, 6);
        viewIds.put(2131362471, 7);
        viewIds.put(2131362473, 8);
        viewIds.put(2131362539, 9);
        viewIds.put(2131362475, 10);
        viewIds.put(2131362599, 11);
        viewIds.put(2131361918, 12);
        viewIds.put(2131361917, 13);
        viewIds.put(2131362643, 14);
        viewIds.put(2131362598, 15);
        viewIds.put(2131361919, 16);
        viewIds.put(2131362258, 17);
    }
    
    public AboutActivityContentBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // The base class walks the view tree and fills an array of 18 slots; views whose ids
        // appear in viewIds land in slots 6 to 17.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 18, null, AboutActivityContentBinding.viewIds));
    }

    private AboutActivityContentBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        // Slots used: 0 coordinator layout, 1 content layout, 4 license row, 6 app bar, 7
        // collapsing toolbar, 8 toolbar, 11 reset, 14 about, 15 storage, 16 version.
        super(dataBindingComponent, view, (CustomPreference)mapBindings[16], (LinearLayoutCompat)mapBindings[1], (CollapsingToolbarLayout)mapBindings[7], (CoordinatorLayout)mapBindings[0], (MaterialToolbar)mapBindings[8], (AppBarLayout)mapBindings[6], (CustomPreference)mapBindings[15], (CustomPreference)mapBindings[11], (CustomPreference)mapBindings[14], (CustomPreference)mapBindings[4]);
        final LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)mapBindings[13];
        final LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat)mapBindings[12];
        final CustomPreference customPreference = (CustomPreference)mapBindings[16];
        final LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat)mapBindings[1];
        final FrameLayout frameLayout = (FrameLayout)mapBindings[17];
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)mapBindings[7];
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout)mapBindings[0];
        final MaterialToolbar materialToolbar = (MaterialToolbar)mapBindings[8];
        final LinearLayoutCompat linearLayoutCompat4 = (LinearLayoutCompat)mapBindings[10];
        final AppBarLayout appBarLayout = (AppBarLayout)mapBindings[6];
        final NestedScrollView nestedScrollView = (NestedScrollView)mapBindings[9];
        // The order of the arguments must match the base constructor's parameters, not the order
        // of the slots.
        // Clearing the tags on bound views keeps the layout's binding tags from staying on them.
        this.contentLayout.setTag((Object)null);
        // Counting contentLayout above, the views whose tags are cleared are exactly slots 0 to 5,
        // the slots absent from viewIds.
        this.coordinatorLayout.setTag((Object)null);
        // These three rows exist only in this subclass, so they are assigned here after the base
        // constructor has stored the others.
        this.firstPreferenceBase = (CustomPreference)mapBindings[2];
        this.firstPreferenceBase.setTag((Object)null);
        this.secondPreferenceBase = (CustomPreference)mapBindings[3];
        this.secondPreferenceBase.setTag((Object)null);
        this.thirdPreferenceBase = (CustomPreference)mapBindings[5];
        this.thirdPreferenceBase.setTag((Object)null);
        this.licensePreference.setTag((Object)null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // Comes last because it sets the flags to 0x8 and requests the first pass, which needs
        // every view field above to be set.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.aboutViewModel, after passing the value to setViewModel; any
        // other id returns false.
        if (BR.aboutViewModel == variableId) {
            setViewModel((AboutActivityViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
