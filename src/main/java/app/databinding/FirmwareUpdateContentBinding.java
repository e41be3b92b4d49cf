/*
 * Binds the view model's title LiveData into a text view of the firmware update layout. The
 * constructor maps views into ten slots and calls invalidateAll. After that, setViewModel and
 * title changes reported through onFieldChange set bits in dirtyFlags. executeBindings clears
 * those bits under this object's lock and rewrites the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.viewmodel.FirmwareUpdateViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.motorola.motobuds.BR;

public final class FirmwareUpdateContentBinding extends LayoutFirmwareAvailableBinding 
{
    public static final SparseIntArray viewIds;
    /**
     * Bits: 0x1 is a title LiveData change, 0x2 a replaced view model and 0x4 a full invalidation.
     * The all-ones start is replaced by 0x4 in the constructor.
     */
    public long dirtyFlags = -1L;
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock keeps a change that arrives during the update as a new bit
            // for the next pass.
            this.dirtyFlags = 0L;
        }
        final FirmwareUpdateViewModel viewModel = this.viewModel;
        String s;
        // 0x7 covers all three bits, so any pending change re-reads the title. For example, a
        // title change sets 0x1, 0x1 & 0x7 is non-zero, and the LiveData is re-registered and its
        // value read.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            MutableLiveData<String> liveData;
            if (viewModel != null) {
                liveData = viewModel.title;
            }
            else {
                liveData = null;
            }
            // Observes the current title LiveData as local field 0, matching case 0 in
            // onFieldChange; re-registering on each pass follows a swapped view model.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                s = liveData.getValue();
            }
            else {
                s = null;
            }
        }
        else {
            s = null;
        }
        // Uses the same mask as above, so the text is written exactly when it was read; with no
        // model or no value, the adapter is given null.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            TextViewBindingAdapter.setText(this.titleText, s);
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
            // 0x4 alone falls within mask 0x7, so the next pass rewrites the title.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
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
    public final void setViewModel(final FirmwareUpdateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Reports property id 14 as changed to this binding's listeners, then schedules
        // executeBindings.
        this.notifyPropertyChanged(14);
        this.requestRebind();
    }
    
    static {
        // Keys are resource ids; values are slots 2 to 9 of the mapped array, and slots 0 and 1
        // are not listed.
        viewIds = new SparseIntArray();
        viewIds.put(2131362112, 2);
        viewIds.put(2131362956, 3);
        viewIds.put(2131362019, 4);
        viewIds.put(2131362603, 5);
        viewIds.put(2131362020, 6);
        viewIds.put(2131362601, 7);
        viewIds.put(2131362021, 8);
        viewIds.put(2131362602, 9);
    }
    
    public FirmwareUpdateContentBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // Ten slots are filled from the view tree, and the private constructor below reads them.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, FirmwareUpdateContentBinding.viewIds));
    }

    private FirmwareUpdateContentBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        // Slots 1, 7 and 5 go to the base class's three text view parameters, in that order.
        super(dataBindingComponent, view, (AppCompatTextView)mapBindings[1], (AppCompatTextView)mapBindings[7], (AppCompatTextView)mapBindings[5]);
        final LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)mapBindings[4];
        final LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat)mapBindings[6];
        final LinearLayoutCompat linearLayoutCompat3 = (LinearLayoutCompat)mapBindings[8];
        final AppCompatTextView appCompatTextView = (AppCompatTextView)mapBindings[1];
        final AppCompatTextView appCompatTextView2 = (AppCompatTextView)mapBindings[2];
        final AppCompatTextView appCompatTextView3 = (AppCompatTextView)mapBindings[7];
        final AppCompatTextView appCompatTextView4 = (AppCompatTextView)mapBindings[9];
        final AppCompatTextView appCompatTextView5 = (AppCompatTextView)mapBindings[5];
        final ScrollView scrollView = (ScrollView)mapBindings[3];
        // Tags are cleared on the title view and on the root in slot 0 before the binding is
        // attached to the root.
        this.titleText.setTag((Object)null);
        ((ConstraintLayout)mapBindings[0]).setTag((Object)null);
        this.setRootTag(view);
        // The last step: it sets the flags to 0x4 and schedules the first binding pass.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Handles only BR.firmwareViewModel and returns false for every other id.
        if (BR.firmwareViewModel == variableId) {
            setViewModel((FirmwareUpdateViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
