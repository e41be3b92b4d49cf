package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/**
 * Binding over a two-button layout that also maps an animation view and a guideline it does not
 * keep.
 */
public final class LottieButtonsBinding
        extends ButtonPairBinding2
{

    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so pending work is reported before the first pass.
     */
    public long mDirtyFlags = -1L;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361950, 1);
        sViewsWithIds.put(2131362908, 2);
        sViewsWithIds.put(2131362392, 3);
        sViewsWithIds.put(2131362309, 4);
    }

    @Override
    public final void d()
    {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean g()
    {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void j()
    {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        o();
    }

    @Override
    public final boolean m(int localFieldId, int fieldId, Object object)
    {
        return false;
    }

    public LottieButtonsBinding(s1.f_2 bindingComponent, View root)
    {
        // Five slots: the root at index 0 plus four mapped views.
        this(bindingComponent, root, s1.m_2.l(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private LottieButtonsBinding(s1.f_2 bindingComponent, View root, Object[] bindings)
    {
        // Slot 3 is passed as the first button and slot 2 as the second, following the order in
        // sViewsWithIds.
        super(bindingComponent, root, (MaterialButton) bindings[3], (MaterialButton) bindings[2]);
        // Mapped views that this binding does not keep
        LottieAnimationView animationView = (LottieAnimationView) bindings[1];
        Guideline guideline = (Guideline) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        s(root);
        j();
    }
}
