/*
 * Binds a page-slider layout that declares no variables. The constructor maps eleven slots and
 * hands ten of them, cast to their view types, to LayoutPageSliderBinding in the order its
 * constructor expects; it then untags and registers the root and asks for a first pass.
 * dirtyFlags, guarded by the lock, is the only state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PagerFragmentBinding extends LayoutPageSliderBinding {

    /**
     * Ten ids go to slots 1 to 10; slot 0 is the root.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362331, 1);
        sparseIntArray.put(2131362979, 2);
        sparseIntArray.put(2131362075, 3);
        sparseIntArray.put(2131362176, 4);
        sparseIntArray.put(2131362333, 5);
        sparseIntArray.put(2131362332, 6);
        sparseIntArray.put(2131362079, 7);
        sparseIntArray.put(2131362707, 8);
        sparseIntArray.put(2131362334, 9);
        sparseIntArray.put(2131362335, 10);
    }

    public PagerFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // 11 slots are the root plus the ten ids in viewIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, viewIds));
    }

    private PagerFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order. For example, slot 3 goes
        // first as a ConstraintLayout and slot 2 goes last as the ViewPager2. A view of the wrong
        // type throws ClassCastException; a missing one is passed as null.
        super(bindingComponent, view, (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[7], (DotsIndicator) bindings[4], (ImageButton) bindings[1], (ImageButton) bindings[6], (ImageButton) bindings[5], (ImageButton) bindings[9], (ImageButton) bindings[10], (DotsIndicator) bindings[8], (ViewPager2) bindings[2]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        // Sets dirtyFlags to 1 and requests a pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True for any nonzero flag, such as 1 right after construction.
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
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
