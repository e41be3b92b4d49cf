package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * Has no bound variables, so d() only clears the flags and m() always returns false.
 */
public final class SwitchLayoutBinding extends SwitchLayoutBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362879, 1);
        sViewsWithIds.put(2131362816, 2);
        sViewsWithIds.put(2131362822, 3);
    }

    public SwitchLayoutBinding(Object obj, View view, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, MaterialSwitch materialSwitch, AppCompatTextView appCompatTextView2) {
        super(obj, view, constraintLayout, appCompatTextView, materialSwitch, appCompatTextView2);
    }

    @Override
    public void d() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            // Bit 2 is the only flag ever set, and it serves as rebind-all.
            this.mDirtyFlags = 2L;
        }
        o();
    }

    @Override
    public boolean m(int fieldId, int changeId, Object obj) {
        return false;
    }
}
