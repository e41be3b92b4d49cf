/*
 * Binds one device entry. setDeviceDetails, or setVariable, stores a BTDeviceDetails and marks bit
 * 0, and invalidateAll marks bit 1. executeBindings writes the device name into nameText whenever
 * either bit is set. The view array comes from tags alone, because no id table is passed to
 * mapBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.motorola.motobuds.BR;
import com.motorola.motobuds.data.BTDeviceDetails;
import com.motorola.motobuds.layouts.MotoBudsImageView;

/**
 * Binding of a scanned device row; it shows the device's name.
 */
public final class LayoutScanDeviceDetailsItemBindingImpl extends DeviceInfoBinding {
    public long mDirtyFlags;

    public LayoutScanDeviceDetailsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private LayoutScanDeviceDetailsItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots 1 to 6 go to the base class in order. Slot 6 is the name text that is cleared and
        // bound below.
        super(bindingComponent, root, (CardView) bindings[1], (CardView) bindings[2],
                (MotoBudsImageView) bindings[3], (CardView) bindings[4], (LinearLayout) bindings[5],
                (AppCompatTextView) bindings[6]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BTDeviceDetails details = this.deviceDetails;
        // Mask 3 covers both bits. After invalidateAll the flags are 2, and 2 & 3 is 2, so the
        // name is set; a null details object gives null text.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.nameText, details == null ? null : details.getName());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the initial-binding bit; 0x1 marks new device details.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    public void setDeviceDetails(BTDeviceDetails deviceDetails) {
        // The details object is not observed, so changes inside it show only after another set or
        // an invalidateAll.
        this.deviceDetails = deviceDetails;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deviceDetails);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.deviceDetails == variableId) {
            setDeviceDetails((BTDeviceDetails) variable);
            return true;
        }
        return false;
    }
}
