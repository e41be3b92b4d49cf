package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * Card binding that sets no values and only tracks the initial pass.
 */
public final class CardImpl extends CardBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
      // One id mapped to slot 1.
      sViewsWithIds.put(2131362646, 1);
    }
    /**
     * Starts at 0 here, since this constructor does not call j().
     */
    public long mDirtyFlags;

    public CardImpl(Object bindingComponent, View root, MaterialCardView card, TextView title) {
        super(bindingComponent, root, card, title);
    }

    @Override
    public final void d() {

        synchronized (this) {
            // There are no bound values, so a pass only clears the flags.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void j() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        o();
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object) {
        // No observable fields, so no change is ever reported.
        return false;
    }

}
