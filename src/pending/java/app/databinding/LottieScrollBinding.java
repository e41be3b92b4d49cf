package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.motobuds.R;

/**
 * Binding for a layout with no bound expressions, so every pass only clears the dirty state.
 */
public final class LottieScrollBinding extends BaseActionBinding 
{
    public static final SparseIntArray viewIds;
    /**
     * Starts all-ones so the binding reports pending work until the first pass clears it.
     */
    public long dirtyFlags = -1L;
    
    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }
    
    @Override
    public final boolean g() {
        synchronized (this) {
            if (this.dirtyFlags == 0x0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void j() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.o();
    }
    
    @Override
    public final boolean m(final int n, final int n2, final Object o) {
        return false;
    }
    
    static {
        // Maps view ids to slots in the array the constructor reads; slot 0 is the root.
        viewIds = new SparseIntArray();
        LottieScrollBinding.viewIds.put(R.id.lottie_scroll_content, 1);
        LottieScrollBinding.viewIds.put(R.id.lottie_scroll_view, 2);
    }
    
    public LottieScrollBinding(final s1.f_2 dataBindingComponent, final View view) {
        // The length of 3 covers the root and the two mapped slots, 1 and 2.
        final Object[] mapBindings = s1.m_2.l(dataBindingComponent, view, 3, null, LottieScrollBinding.viewIds);
        final AppCompatTextView appCompatTextView = (AppCompatTextView)mapBindings[2];
        final LottieAnimationView lottieAnimationView = (LottieAnimationView)mapBindings[1];
        // The casts read the array before super runs, because super needs it first.
        super(0, view, dataBindingComponent);
        ((NestedScrollView)mapBindings[0]).setTag((Object)null);
        // Tags the root view with this binding.
        this.s(view);
        // Queues the first pass so the layout is settled before it is shown.
        this.j();
    }
}
