package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import s1.f_2;
import s1.m_2;

/**
 * Binding without variables for an icon with two text lines.
 */
public final class ImageTitleBinding extends ImageTwoTextBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // View ids mapped to slots 1 to 3, read by the constructor casts.
        sparseIntArray.put(2131361991, 1);
        sparseIntArray.put(2131362946, 2);
        sparseIntArray.put(2131362941, 3);
    }

    public ImageTitleBinding(f_2 dataBindingComponent, View view) {
        // 4 slots: the root plus three views.
        this(dataBindingComponent, view, m_2.l(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private ImageTitleBinding(f_2 dataBindingComponent, View view, Object[] bindings) {
        // Slot 3 becomes firstText and slot 2 secondText, which is the reverse of slot order.
        super(dataBindingComponent, view, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        // All bits set until the first bind clears them.
        this.mDirtyFlags = -1L;
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        // Tags the root view with this binding; j then marks the binding dirty and schedules the
        // first bind.
        s(view);
        j();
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
            // The only flag; the bind itself just clears it.
            this.mDirtyFlags = 1L;
        }
        o();
    }

    @Override
    public final boolean m(int i9, int i10, Object obj) {
        return false;
    }
}
