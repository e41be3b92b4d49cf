/*
 * Shows the firmware version from a view model's LiveData in a single text view. setViewModel and
 * the LiveData callback set dirty bits and schedule a rebind. executeBindings copies and clears
 * the bits, registers the view model's version LiveData in observer slot 0, and writes the value
 * to the text. onFieldChange must use the same slot 0 so that version updates set bit 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.motorola.motobuds.BR;

/**
 * Binding that shows the firmware version from the view model.
 */
public final class LayoutFirmwareCheckBindingImpl
        extends FirmwareUpdateBaseBinding
{

    /**
     * Sends one view id to slot 2; the version text at slot 1 is not found by id.
     */
    public static final SparseIntArray sViewsWithIds;

    // Dirty bits: 1 version, 2 view model, 4 full rebind
    public long mDirtyFlags = -1L;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362112, 2);
    }

    // Shows the view model's version text
    @Override
    public final void executeBindings() {
        // A local copy of the flags is taken and cleared under the lock, so changes that arrive
        // mid-pass set fresh bits for the next pass.
        long l;
        synchronized (this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MutableLiveData<String> versionData = null;
        FirmwareUpdateViewModel firmwareViewModel = this.viewModel;
        // Mask 0x7 covers version (1), view model (2) and full rebind (4); any of them reloads and
        // rewrites the text.
        long versionFlags = l & 0x7;
        String version = null;
        if (versionFlags != 0L)
        {
            if (firmwareViewModel != null) {
                versionData = firmwareViewModel.versionLiveData;
            }
            // Observed field 0 routes version changes to onChangeViewModelVersionLiveData; a null
            // view model observes nothing.
            updateLiveDataRegistration(0, versionData);
            if (versionData != null) {
                version = versionData.getValue();
            }
        }
        // Example: after setViewModel(vm) the flags are 2, so versionFlags is 2, the new LiveData
        // is registered and its value is written. With a null view model, null is passed to the
        // adapter.
        if (versionFlags != 0L)
            TextViewBindingAdapter.setText(this.versionText, version);
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                // The lock covers only the read; the answer can go stale as soon as it returns.
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            // Bit 4 falls inside the 0x7 mask, so a full rebind rereads and rewrites the version.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Only slot 0 is ever registered, so any other local id is ignored.
        switch (localFieldId) {
            default:
                return false;
            case 0:
                return onChangeViewModelVersionLiveData((LiveData) object, fieldId);
        }
    }

    private boolean onChangeViewModelVersionLiveData(LiveData data, int i)
    {
        boolean changed;
        // Only field id 0 counts as a change; other ids leave the flags alone.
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

    @Override
    public final void setViewModel(FirmwareUpdateViewModel firmwareUpdateViewModel)
    {
        // Flag 2 forces the next pass to read the new view model's live data; b(14) notifies
        // property id 14.
        this.viewModel = firmwareUpdateViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Observers of property 14 are told before the rebind is scheduled.
        notifyPropertyChanged(14);
        requestRebind();
    }

    public LayoutFirmwareCheckBindingImpl(DataBindingComponent mainComponent, View root)
    {
        // Three slots: the root, the version text at slot 1, and the view at slot 2.
        this(mainComponent, root, ViewDataBinding.mapBindings(mainComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutFirmwareCheckBindingImpl(DataBindingComponent mainComponent, View root, Object[] bindings)
    {
        // versionText comes from slot 1, which is absent from sViewsWithIds.
        super(mainComponent, root, (AppCompatTextView) bindings[1]);
        // Mapped view that this binding does not keep
        AppCompatTextView unusedText = (AppCompatTextView) bindings[2];
        // Clearing the tag on versionText and on the root keeps them from being read again.
        this.versionText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variable id is BR.firmwareViewModel, not BR.viewModel; any other id returns false
        // and changes nothing.
        if (BR.firmwareViewModel == variableId) {
            setViewModel((FirmwareUpdateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
