package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Has no bound variables. d() only clears the flags and pushes nothing to views.
 */
public final class TextPanelBinding extends BaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks everything dirty until the constructor's j() call sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362868, 1);
    }

    public TextPanelBinding(s1.f_2 dataBindingComponent, View view) {
        this(dataBindingComponent, view, s1.m_2.l(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    // Receives the views already mapped by the public constructor.
    private TextPanelBinding(s1.f_2 dataBindingComponent, View view, Object[] bindings) {
        super(0, view, dataBindingComponent);
        ((LinearLayout) bindings[0]).setTag(null);
        s(view);
        j();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void j() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses.
            this.mDirtyFlags = 1;
        }
        o();
    }

    @Override
    public final boolean m(int i, int i2, Object obj) {
        // With nothing observed, this always reports no change.
        return false;
    }
}
