/*
 * Connects an inflated toolbar-item layout to its views. It has no variables, includes or observed
 * fields, so its binding work is only dirty-flag bookkeeping. create maps six slots, with the root
 * ConstraintLayout at 0 and five id-matched views at 1 to 5. It builds the binding around the root
 * and queues a rebind. invalidateAll sets bit 1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.layouts.WebpAnimationView;

public final class ToolbarItemBinding extends LayoutBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    /**
     * Only passes the root layout on; create handles mapping and flag setup.
     */
    public ToolbarItemBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        super(obj, view, constraintLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a pass only clears the flags, so hasPendingBindings is false
            // afterwards.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings exist, so only this binding's own bits count.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change is reported as not handled.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.custom_toolbar_left_icon_id, 1);
        sparseIntArray.put(R.id.custom_toolbar_title_id, 2);
        sparseIntArray.put(R.id.custom_toolbar_sub_title_id, 3);
        sparseIntArray.put(R.id.custom_toolbar_text_view, 4);
        sparseIntArray.put(R.id.custom_toolbar_action_text_id, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static ToolbarItemBinding create(DataBindingComponent component, View view) {
        // A null include table is passed because this layout includes no other layouts.
        Object[] bindings = mapBindings(component, view, 6, null, sViewsWithIds);
        CardView cardView3 = (CardView) bindings[3];
        NestedScrollView scrollView1 = (NestedScrollView) bindings[1];
        AppCompatTextView textView5 = (AppCompatTextView) bindings[5];
        AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
        WebpAnimationView animationView4 = (WebpAnimationView) bindings[4];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        ToolbarItemBinding binding = new ToolbarItemBinding(component, view, constraintLayout0);
        // -1 sets every bit until invalidateAll below replaces it with 1.
        binding.mDirtyFlags = -1L;
        // Clears the root layout's tag after mapping, before setRootTag tags the root view with
        // this binding.
        binding.rootLayout.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
