/*
 * Binds a settings card layout that declares no variables. mapBindings fills ten slots; only the
 * card and two buttons go to CardButtonsBinding. The root is then untagged and registered, and a
 * first pass is requested. dirtyFlags is set by invalidateAll and cleared by executeBindings,
 * always under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SettingsCardBinding extends CardButtonsBinding {

    /**
     * Nine ids go to slots 1 to 9; slot 0 is the root.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362909, 1);
        sparseIntArray.put(2131362474, 2);
        sparseIntArray.put(2131362015, 3);
        sparseIntArray.put(2131362123, 4);
        sparseIntArray.put(2131362554, 5);
        sparseIntArray.put(2131362977, 6);
        sparseIntArray.put(2131361955, 7);
        sparseIntArray.put(2131362545, 8);
        sparseIntArray.put(2131362762, 9);
    }

    public SettingsCardBinding(DataBindingComponent bindingComponent, View view) {
        // 10 slots are the root plus the nine ids in viewIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIds));
    }

    private SettingsCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Only slots 4, 8 and 9 are kept: slot 4 becomes card, slot 8 becomes positiveButton and
        // slot 9 becomes negativeButton, following CardButtonsBinding's argument order.
        super(bindingComponent, view, (CardView) bindings[4], (MaterialButton) bindings[8], (MaterialButton) bindings[9]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        // Starts the binding with dirtyFlags at 1 and a pass pending.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Binds no expressions; a pass only clears the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Requested after the flag is set, so the pass finds it dirty.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
