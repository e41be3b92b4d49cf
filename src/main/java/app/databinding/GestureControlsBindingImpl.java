/*
 * Binds a gesture controls screen so that its title text follows the view model's bud-selection
 * LiveData. Setting the view model sets bit 2, a LiveData change sets bit 1 and invalidateAll sets
 * bit 4, and each is followed by a rebind request. executeBindings takes and clears the mask under
 * the lock, registers the observer on the current LiveData and passes its unboxed integer to the
 * title view. The other mapped views are handed to the base class and are never updated here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;
import com.motorola.motobuds.viewmodel.GestureControlsViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.motorola.motobuds.BR;

public final class GestureControlsBindingImpl extends FragmentBothBudsTapControlsBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.key_image_first, 2);
        sViewsWithIds.put(R.id.left_hand_image_first, 3);
        sViewsWithIds.put(R.id.left_hand_image_first_button, 4);
        sViewsWithIds.put(R.id.first_title_container, 5);
        sViewsWithIds.put(R.id.title_first, 6);
        sViewsWithIds.put(R.id.second_button, 7);
        sViewsWithIds.put(R.id.title_second, 8);
        sViewsWithIds.put(R.id.third_button, 9);
        sViewsWithIds.put(R.id.title_third, 10);
        sViewsWithIds.put(R.id.radio_first, 11);
        sViewsWithIds.put(R.id.third_title, 12);
        sViewsWithIds.put(R.id.radio_second, 13);
        sViewsWithIds.put(R.id.fourth_title, 14);
        sViewsWithIds.put(R.id.radio_third, 15);
        sViewsWithIds.put(R.id.back_button, 16);
    }

    public GestureControlsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seventeen slots: slot 0 is the scrolling root, slots 2 to 16 follow the id table, and
        // the title view is read from slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    // Receives the views already mapped by the public constructor.
    private GestureControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by position in the order the base constructor expects. Reordering these
        // casts would assign views to the wrong fields or throw a ClassCastException.
        super(bindingComponent, root, (MaterialButton) bindings[16], (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[7], (RadioButton) bindings[6], (RadioButton) bindings[11], (RadioButton) bindings[14], (RadioButton) bindings[8], (TextView) bindings[1]);
        mDirtyFlags = -1L;
        ((NestedScrollView) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the bud-selection LiveData, is ever registered, so any other slot
        // reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelBudSelection((LiveData) object, fieldId);
    }

    private boolean onChangeViewModelBudSelection(LiveData viewModelBudSelection, int fieldId) {
        // Field id 0 is the value change reported by the LiveData observer. It sets bit 1, and the
        // true result lets the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        MutableLiveData viewModelBudSelection;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelBudSelectionGet = 0;
        GestureControlsViewModel viewModel = this.viewModel;
        // Mask 7 is bits 1, 2 and 4. After setViewModel alone the mask is 2, and since 2 & 7 = 2
        // the selection is re-read. A null view model or a null value unboxes to 0.
        if ((7 & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelBudSelection = viewModel.getBudSelection();
            } else {
                viewModelBudSelection = null;
            }
            // Registering on each pass keeps the observer on the current view model's LiveData and
            // drops the LiveData of any replaced model.
            updateLiveDataRegistration(0, viewModelBudSelection);
            int unboxed = ViewDataBinding.safeUnbox(viewModelBudSelection != null ? (Integer) viewModelBudSelection.getValue() : null);
            viewModelBudSelectionGet = unboxed;
        }
        if ((7 & dirtyFlags) != 0) {
            // TextView.setText(int) treats the integer as a string resource id, not as text to
            // display.
            this.titleText.setText(viewModelBudSelectionGet);
        }
    }

    @Override
    public final void setViewModel(GestureControlsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Listeners are told of the new view model at once, while the title only changes in the
        // rebind that follows.
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.gestureViewModel == variableId) {
            setViewModel((GestureControlsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
