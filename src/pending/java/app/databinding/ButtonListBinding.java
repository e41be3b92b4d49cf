package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ButtonListBinding extends TitleActionBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362391, 1);
        sparseIntArray.put(2131362390, 2);
        sparseIntArray.put(2131362389, 3);
        sparseIntArray.put(2131362308, 4);
        sparseIntArray.put(2131362011, 5);
        sparseIntArray.put(2131362421, 6);
    }

    public ButtonListBinding(Object obj, View view, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, MaterialButton materialButton) {
        super(obj, view, constraintLayout, appCompatTextView, materialButton);
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        o();
    }

    @Override
    public final boolean m(int i9, int i10, Object obj) {
        return false;
    }
}
