/*
 * Keeps a bit set of pending work that setViewModel, the live data callback and invalidateAll each
 * set before asking ViewDataBinding for a pass. executeBindings takes and clears the bits,
 * re-registers the observer on the current model's status live data and copies its value into
 * statusText. setVariable is the generic entry that routes the firmware view model variable to
 * setViewModel.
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
 * Binds the firmware update layout and keeps its status text in step with the view model's status
 * live data.
 */
public final class LayoutNoFirmwareBindingImpl extends LayoutNoFirmwareBinding {

    public static final SparseIntArray viewIds;
    /**
     * Bit set of pending changes: bit 0 status live data, bit 1 view model, bit 2 full rebind.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Views at these binding slots have no expression but are still looked up so they can be
        // handed to the base class.
        sparseIntArray.put(2131362112, 2);
        sparseIntArray.put(2131362111, 3);
    }

    public LayoutNoFirmwareBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four slots: index 0 is the root, 1 the tagged status text, 2 and 3 come from the id
        // table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    private LayoutNoFirmwareBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 is passed as versionText and slot 1 as statusText, in the order the base
        // constructor expects.
        super(bindingComponent, view, (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[1]);
        // All bits set so nothing counts as clean before the first pass; invalidateAll then
        // narrows this to the full rebind bit.
        this.dirtyFlags = -1;
        // Clearing the tag marks the view as already claimed, so it is not mistaken for an unbound
        // tagged view later.
        this.statusText.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        // Tagging the root lets the binding be looked up from its root view later.
        setRootTag(view);
        // This sets the flags to 4 and requests a rebind, so the first pass reads the view model.
        // That model may still be null, in which case the text is cleared.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        String value;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Flags are taken and cleared under the lock, so a change arriving during the pass
            // sets fresh bits and schedules another pass.
            this.dirtyFlags = 0;
        }
        String status = null;
        // The model is read once, outside the lock. A setViewModel that races with the pass sets
        // bit 1 again, so the newer model is applied on the next pass.
        FirmwareUpdateViewModel firmwareUpdateViewModel = this.viewModel;
        // bits 0-2: status live data, view model, full rebind
        long changed = flags & 7;
        // All three bits lead to the same work. For example, flags 1 from a live data post and
        // flags 4 from invalidateAll both re-read the value and set the text.
        if (changed != 0) {
            MutableLiveData<String> liveData = firmwareUpdateViewModel != null ? firmwareUpdateViewModel.statusLiveData : null;
            // Observation follows the current view model; with a null view model the old live data
            // is unregistered and the text becomes null.
            updateLiveDataRegistration(0, liveData);
            // A MutableLiveData that was never set returns null from getValue, which leaves the
            // text empty.
            if (liveData != null) {
                value = liveData.getValue();
            } else {
                value = null;
            }
            status = value;
        }
        // Repeats the first test, so the text is written only when some bit was set; a pass with
        // no flags leaves it untouched.
        if (changed != 0) {
            TextViewBindingAdapter.setText(this.statusText, status);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag set on another thread is seen.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR drops any earlier bits, but bit 2 alone still makes
            // executeBindings do all of its work.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Only local field 0, the status live data, is observed here.
        return onChangeViewModelStatusLiveData((LiveData) object, fieldId);
    }

    private boolean onChangeViewModelStatusLiveData(LiveData liveData, int fieldId) {
        // A LiveData observer reports a value change with fieldId 0; any other id is ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Returning true makes ViewDataBinding request a rebind, so the new value is applied on
        // the next pass.
        return true;
    }

    @Override
    public final void setViewModel(FirmwareUpdateViewModel firmwareUpdateViewModel) {
        this.viewModel = firmwareUpdateViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Raises the view model property so observers of this binding hear of the swap.
        notifyPropertyChanged(14);
        // A null model is accepted; the pass it schedules unregisters the status observer and
        // clears the text.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, so the caller can tell the variable does not belong to this
        // layout. A value that is not a FirmwareUpdateViewModel throws ClassCastException at the
        // cast.
        if (BR.firmwareViewModel == variableId) {
            setViewModel((FirmwareUpdateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
