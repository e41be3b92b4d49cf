/*
 * Binds a card layout in a ConstraintLayout with description views, with no variables, and tracks
 * only a dirty flag. The constructor calls super first, because no mapped view is passed to the
 * base, then maps five slots, clears the root tag and calls invalidateAll. executeBindings clears
 * the flag that hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.R;

public final class LottieCardScrollBinding extends SimpleBindingBase {

    public static final SparseIntArray sViews = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // These ids take slots 1 to 4 after the root at slot 0.
        sViews.put(R.id.card_screen, 1);
        sViews.put(R.id.desc, 2);
        sViews.put(R.id.desc_text, 3);
        sViews.put(R.id.desc_view, 4);
    }

    public LottieCardScrollBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields; the superclass needs no mapped view, so mapping can come after
        // this call.
        super(0, root, bindingComponent);
        this.mDirtyFlags = -1L;
        // Only slot 0, the root, is read from the result.
        Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViews);
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            if (dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    public final void invalidateAll() {
        synchronized (this) {
            // One bit stands for a full refresh; any non-zero value counts as pending.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields there is nothing to react to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
