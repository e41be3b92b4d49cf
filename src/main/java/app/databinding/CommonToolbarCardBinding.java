/*
 * Concrete binding for an input-dialog layout that includes a shared toolbar layout. The create
 * factory maps the inflated views into nine constructor arguments, links the included toolbar as a
 * child binding and marks everything dirty. Its own dirty flags only track invalidation and
 * changes reported by the toolbar. A binding pass clears them and then runs the toolbar's pending
 * bindings, and pending state is the union of both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.core.widget.NestedScrollView;

public final class CommonToolbarCardBinding extends InputDialogBinding {
	/**
	 * Describes the one include: under the view at slot 0, the toolbar layout fills slot 1 with
	 * its own binding.
	 */
	public static final ViewDataBinding.IncludedLayouts sIncludes;

	/**
	 * Maps each id-bearing view to slots 2 to 7; slots 0 and 1 are the root and the included
	 * toolbar.
	 */
	public static final SparseIntArray sViewsWithIds;

	/**
	 * Bit 0x1 marks a toolbar change reported through onFieldChange; bit 0x2 marks a full
	 * invalidation.
	 */
	public long mDirtyFlags;

	static {
		// Sized to the eight binding slots passed to mapBindings in create.
		sIncludes = new ViewDataBinding.IncludedLayouts(8);
		final String[] includeNames = { "common_layout_toolbar" };
		sIncludes.setIncludes( 0, includeNames, new int[]{ 1 }, new int[]{ 2131558449 });
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put( 2131362539, 2 );
		sViewsWithIds.put( 2131361952, 3 );
		sViewsWithIds.put( 2131362214, 4 );
		sViewsWithIds.put( 2131362195, 5 );
		sViewsWithIds.put( 2131362544, 6 );
		sViewsWithIds.put( 2131362760, 7 );
	}

	public CommonToolbarCardBinding(Object component, View root, CardView bScanCancel, EditText bScanDone, TextView bodyScanBle, CoordinatorLayout card, MaterialButton editText, CommonLayoutToolbarBinding textView3, MaterialButton containerIncluded) {
		super(component, root, bScanCancel, bScanDone, bodyScanBle, card, editText, textView3, containerIncluded);
	}

	@Override
	public final void executeBindings() {
		synchronized( this ) {
			mDirtyFlags = 0L;
		}
		// The child toolbar keeps its own dirty state, so its bindings must be executed explicitly
		// after these flags are cleared.
		executeBindingsOn(innerBinding);
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized( this ) {
			if ( mDirtyFlags != 0L ) {
				return true;
			}
		}
		// Reports pending work if the toolbar still has some, even when this binding's own flags
		// are clear.
		if ( innerBinding.hasPendingBindings() ) {
			return true;
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized( this ) {
			mDirtyFlags = 2L;
		}
		// Invalidates the toolbar too, so one invalidateAll refreshes both levels.
		innerBinding.invalidateAll();
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only local field 0, the toolbar binding, is observed; other ids report no change.
		if ( localFieldId != 0 ) {
			return false;
		}
		return onFieldChangeInnerBinding( (CommonLayoutToolbarBinding) object, fieldId );
	}

	private boolean onFieldChangeInnerBinding(CommonLayoutToolbarBinding toolbarBinding, int fieldId) {
		// Field id 0 sets bit 0x1 and returns true so a rebind follows; any other field id is
		// ignored.
		switch( fieldId ) {
			case 0: {
				synchronized( this ) {
					mDirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static CommonToolbarCardBinding create(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        Object[] bindings = mapBindings(component, view, 8, sIncludes,
            sViewsWithIds);
        CardView cardView3 = (CardView) bindings[3];
        EditText editText5 = (EditText) bindings[5];
        TextView textView4 = (TextView) bindings[4];
        CoordinatorLayout coordinatorLayout0 = (CoordinatorLayout) bindings[0];
        NestedScrollView scrollView2 = (NestedScrollView) bindings[2];
        MaterialButton button7 = (MaterialButton) bindings[7];
        CommonLayoutToolbarBinding commonToolbar = (CommonLayoutToolbarBinding) bindings[1];
        MaterialButton button6 = (MaterialButton) bindings[6];
        // Arguments go by position into the superclass constructor: button7 lands in the parameter
        // named editText and button6 in the one named containerIncluded.
        CommonToolbarCardBinding surveyBinding = new CommonToolbarCardBinding(component, view, cardView3,
            editText5, textView4, coordinatorLayout0, button7, commonToolbar, button6);
        binding = surveyBinding;
        // All bits set until invalidateAll below narrows the flags to 0x2.
        surveyBinding.mDirtyFlags = -1L;
        coordinatorLayout0.setTag(null);
        ViewDataBinding included = commonToolbar;
        // Links the toolbar as a child only when slot 1 came back non-null.
        if (included != null) {
          surveyBinding.setContainedBinding(included);
        }
        // Tags the root view with its binding
        view.setTag(2131362135, binding);
        // Marks this binding and the toolbar dirty and requests the first rebind.
        surveyBinding.invalidateAll();
        return surveyBinding;
    }
}
