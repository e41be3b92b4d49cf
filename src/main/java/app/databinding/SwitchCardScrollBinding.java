/*
 * Binds a NestedScrollView layout that wraps a switch card, with no variables, and tracks only a
 * dirty flag. The public constructor maps two slots in its this(...) argument, because the
 * superclass needs the card view and its constructor must run first. The private constructor then
 * clears the root tag, sets the root tag and calls invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.R;
import com.motorola.motobuds.layouts.CustomSwitchCardView;

public final class SwitchCardScrollBinding extends ContainerBindingBase {

    public static final SparseIntArray sViews = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // The card takes slot 1; slot 0 is the NestedScrollView root.
        sViews.put(R.id.switch_card_view, 1);
    }

    public SwitchCardScrollBinding(DataBindingComponent bindingComponent, View root) {
        // Mapping inside the this(...) argument runs before any superclass constructor, which is
        // the only place Java allows work ahead of super.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViews));
    }

    private SwitchCardScrollBinding(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        // The card in slot 1 is stored as the base's container.
        super(bindingComponent, root, (CustomSwitchCardView) mapBindings[1]);
        // All bits set during construction; invalidateAll then sets 1 and schedules the first
        // pass.
        this.mDirtyFlags = -1L;
        ((NestedScrollView) mapBindings[0]).setTag(null);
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
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
