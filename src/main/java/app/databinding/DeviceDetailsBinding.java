/*
 * Binds a device-details object to a layout so that its name appears in nameView. setDeviceDetails
 * sets bit 1 and requests a rebind. executeBindings reads the name only when bit 1 or the
 * full-invalidation bit 2 is set, and a null object gives a null name.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.data.BTDeviceDetails;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.motorola.motobuds.BR;

public final class DeviceDetailsBinding extends DeviceDetailsBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means the device details changed and bit 2 means invalidate everything; mask 3 tests
     * both.
     */
    public long mDirtyFlags;
    public final AppCompatTextView nameView;

    static {
        sViewsWithIds.put(2131362153, 2);
        sViewsWithIds.put(2131362336, 3);
        sViewsWithIds.put(2131361935, 4);
    }

    public DeviceDetailsBinding(DataBindingComponent dataBindingComponent, View view) {
        // 5 slots: the root at 0, the name view at 1, and the three listed ids at 2 to 4.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private DeviceDetailsBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (AppCompatTextView) bindings[4], (CardView) bindings[2], (MotoBudsImageView) bindings[3]);
        // invalidateAll at the end replaces this with 2, so the first pass writes the name.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) bindings[1];
        this.nameView = appCompatTextView;
        appCompatTextView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a setter that runs during this
            // pass schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BTDeviceDetails details = this.deviceDetails;
        long detailsDirty = dirtyFlags & 3;
        // Example: with deviceDetails null and bit 1 set, name is null and setText empties the
        // label. With neither bit set, getName is not called and the view is left untouched.
        String name = (detailsDirty == 0 || details == null) ? null : details.getName();
        if (detailsDirty != 0) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns bit 2 rather than ORing it, since bit 2 alone triggers the only update this
            // binding makes.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object obj, int changeId) {
        // The details object is a plain variable, not a registered observable, so only
        // setDeviceDetails marks it dirty. Changes made later inside the same object do not
        // refresh the name.
        return false;
    }

    @Override // app.databinding.DeviceDetailsBaseBinding
    public void setDeviceDetails(BTDeviceDetails details) {
        this.deviceDetails = details;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.deviceDetails == variableId) {
            // Returns true only for BR.deviceDetails; the cast throws ClassCastException if the
            // value has any other type.
            setDeviceDetails((BTDeviceDetails) variable);
        } else {
            return false;
        }
        return true;
    }
}
