/*
 * Concrete binding for the coordinator layout with an included toolbar, with two factories, one
 * for the default layout and one for the sw600dp variant, that build it the same way. Each factory
 * maps seven view slots, passes five of them to the constructor, links the toolbar as a child
 * binding and marks everything dirty. The binding has no variables. Its flags track only full
 * invalidation and changes reported by the toolbar, and a binding pass clears them and then runs
 * the toolbar's own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;

public final class CoordinatorToolbarImpl extends CoordinatorBinding {

    /**
     * One include: the toolbar layout goes into slot 1 beneath the root at slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 6 hold the id-bearing views.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks a toolbar change from onFieldChange and 0x2 marks invalidateAll; -1 is held
     * only briefly during creation.
     */
    public long mDirtyFlags;

    static {
      sIncludes = new ViewDataBinding.IncludedLayouts(7);
      final String[] includeNames = {"common_layout_toolbar"};
      sIncludes.setIncludes(0,
          includeNames,
          new int[] {1},
          new int[] {2131558449});
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(2131362855, 2);
      sViewsWithIds.put(2131362350, 3);
      sViewsWithIds.put(2131362639, 4);
      sViewsWithIds.put(2131361970, 5);
      sViewsWithIds.put(2131361975, 6);
    }

    public CoordinatorToolbarImpl(Object bindingComponent, View root, MaterialButton bPositive, MaterialButton bSecondary, CommonLayoutToolbarBinding list, TextView title, CoordinatorLayout coordinator) {
        super(bindingComponent, root, bPositive, bSecondary, list, title, coordinator);
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The included toolbar keeps its own dirty state, so its bindings run after these flags
        // are cleared.
        executeBindingsOn(list);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for this binding.
        if (list.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Passes the invalidation down so both levels rebind together.
        list.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Slot 0, the toolbar, is the only observed local field.
        if (localFieldId != 0) {
            return false;
        }
        CommonLayoutToolbarBinding toolbarBinding = (CommonLayoutToolbarBinding) object;
        // Only field id 0 counts as a change; any other id leaves the flags untouched and returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static CoordinatorToolbarImpl create(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        Object[] bindings = mapBindings(component, view, 7, sIncludes,
            sViewsWithIds);
        MaterialButton button5 = (MaterialButton) bindings[5];
        MaterialButton button6 = (MaterialButton) bindings[6];
        CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
        ImageView imageView3 = (ImageView) bindings[3];
        TextView textView4 = (TextView) bindings[4];
        TextView textView2 = (TextView) bindings[2];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        // Arguments go by position: button5 becomes bPositive, button6 bSecondary, textView4 title
        // and the root coordinatorLayout0 coordinator.
        CoordinatorToolbarImpl consentBinding = new CoordinatorToolbarImpl(component, view, button5, button6,
            commonToolbar, textView4, coordinatorLayout0);
        binding = consentBinding;
        // All bits set until invalidateAll below replaces them with 0x2.
        consentBinding.mDirtyFlags = -1L;
        ViewDataBinding included = commonToolbar;
        // Links the toolbar only when slot 1 was filled.
        if (included != null) {
          consentBinding.setContainedBinding(included);
        }
        coordinatorLayout0.setTag(null);
        // Stores this binding on the root view under a fixed tag key instead of calling
        // setRootTag.
        view.setTag(2131362135, binding);
        consentBinding.invalidateAll();
        return consentBinding;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static CoordinatorToolbarImpl createSw600dp(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        Object[] bindings = mapBindings(component, view, 7, sIncludes,
            sViewsWithIds);
        MaterialButton button6 = (MaterialButton) bindings[6];
        MaterialButton button5 = (MaterialButton) bindings[5];
        CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
        ImageView imageView3 = (ImageView) bindings[3];
        TextView textView4 = (TextView) bindings[4];
        TextView textView2 = (TextView) bindings[2];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        // Uses the same slot-to-field assignment as create, so both layout variants must keep
        // their views at the same slots.
        CoordinatorToolbarImpl consentBinding = new CoordinatorToolbarImpl(component, view,
            button5, button6, commonToolbar, textView4, coordinatorLayout0);
        binding = consentBinding;
        consentBinding.mDirtyFlags = -1L;
        ViewDataBinding included = commonToolbar;
        if (included != null) {
          consentBinding.setContainedBinding(included);
        }
        coordinatorLayout0.setTag(null);
        view.setTag(2131362135, binding);
        // Marks this binding and the toolbar dirty and schedules the first rebind.
        consentBinding.invalidateAll();
        return consentBinding;
    }
}
