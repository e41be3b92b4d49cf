package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.data.BTDeviceDetails;
import com.motorola.motobuds.layouts.MotoBudsImageView;

/**
 * Dirty bits: 1 deviceDetails, 2 rebind everything.
 */
public final class DeviceDetailsBinding extends DeviceDetailsBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final AppCompatTextView nameView;

    static {
        sViewsWithIds.put(2131362153, 2);
        sViewsWithIds.put(2131362336, 3);
        sViewsWithIds.put(2131361935, 4);
    }

    public DeviceDetailsBinding(s1.f_2 dataBindingComponent, View view) {
        // The 5-slot bindings array takes slots 2-4 from sViewsWithIds. Slots 0 and 1 are the root
        // layout and the name view.
        this(dataBindingComponent, view, s1.m_2.l(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private DeviceDetailsBinding(s1.f_2 dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (AppCompatTextView) bindings[4], (CardView) bindings[2], (MotoBudsImageView) bindings[3]);
        // The flags start all-dirty, and then j() narrows this to bit 2.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) bindings[1];
        this.nameView = appCompatTextView;
        appCompatTextView.setTag((Object) null);
        s(view);
        j();
    }

    @Override
    public void d() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BTDeviceDetails details = this.deviceDetails;
        // Mask 3 is true for either a new deviceDetails or a full rebind.
        long detailsDirty = dirtyFlags & 3;
        // A null deviceDetails binds a null name rather than skipping the update.
        String name = (detailsDirty == 0 || details == null) ? null : details.getName();
        if (detailsDirty != 0) {
            t1.b_2.a(this.nameView, name);
        }
    }

    @Override
    public boolean g() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void j() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        o();
    }

    @Override
    public boolean m(int fieldId, int changeId, Object obj) {
        return false;
    }

    @Override // app.databinding.DeviceDetailsBaseBinding
    public void setDeviceDetails(BTDeviceDetails details) {
        this.deviceDetails = details;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        b(2);
        o();
    }
}
