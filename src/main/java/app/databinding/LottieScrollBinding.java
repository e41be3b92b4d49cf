/*
 * Binds a scrolling layout with an animation view and a text view but no data expressions. The
 * constructor maps the tree into three slots, clears the root's tag, attaches the binding and
 * requests a pass that only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class LottieScrollBinding extends BaseBinding 
{
    /**
     * Slots 1 and 2 hold the animation view and the text view; slot 0 is the root
     * NestedScrollView.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions, a pass only marks the binding clean.
            this.dirtyFlags = 0x0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0x0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observed fields exist, so every change is reported as irrelevant.
        return false;
    }
    
    static {
        viewIds = new SparseIntArray();
        LottieScrollBinding.viewIds.put(R.id.lottie_scroll_content, 1);
        LottieScrollBinding.viewIds.put(R.id.lottie_scroll_view, 2);
    }
    
    public LottieScrollBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // Three slots: the root plus the two ids in viewIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, LottieScrollBinding.viewIds));
    }

    private LottieScrollBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        super(0, view, dataBindingComponent);
        // The casts check the view types, but the views are not kept.
        final AppCompatTextView appCompatTextView = (AppCompatTextView)mapBindings[2];
        final LottieAnimationView lottieAnimationView = (LottieAnimationView)mapBindings[1];
        ((NestedScrollView)mapBindings[0]).setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
