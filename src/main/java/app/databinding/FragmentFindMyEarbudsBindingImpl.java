/*
 * Keeps the two image views of the detailed info layout in step with the view model's model id and
 * color id observables. setViewModel and the field-change callbacks only set dirty bits and
 * request a rebind. executeBindings later takes and clears those bits under the lock, re-registers
 * whichever observable it needs from the current view model, reads its value and pushes it into
 * both images. Registering slots 0 and 1 is what routes later changes back through onFieldChange,
 * so the slot numbers there and in executeBindings must agree.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.MotoBudsImageView;
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;

/**
 * Binds the detailed info layout, pushing the view model's model id and color id into both image
 * views.
 */
public final class FragmentFindMyEarbudsBindingImpl extends FragmentFindMyEarbudsBinding {

    public static final SparseIntArray viewIds;
    /**
     * Bits: 0 model id field, 1 color id field, 3 view model, 4 full rebind; bit 2 is unused.
     */
    public long dirtyFlags;

    static {
        // The slot numbers here decide which index of the bindings array each view lands in.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362933, 3);
        sparseIntArray.put(2131362363, 4);
        sparseIntArray.put(2131362928, 5);
        sparseIntArray.put(2131362436, 6);
        sparseIntArray.put(2131362431, 7);
        sparseIntArray.put(2131362917, 8);
        sparseIntArray.put(2131361945, 9);
        sparseIntArray.put(2131362365, 10);
        sparseIntArray.put(2131362121, 11);
        sparseIntArray.put(2131361946, 12);
        sparseIntArray.put(2131362925, 13);
        sparseIntArray.put(2131362916, 14);
        sparseIntArray.put(2131361962, 15);
        sparseIntArray.put(2131362619, 16);
    }

    public FragmentFindMyEarbudsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Seventeen slots: 0 is the root, 1 and 2 are the tagged images, 3 to 16 come from the id
        // table.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, viewIds));
    }

    private FragmentFindMyEarbudsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Only slots 9, 12, 15, 1, 4, 2, 16 and 14 become fields; the other mapped slots are not
        // kept.
        super(bindingComponent, view, (Button) bindings[9], (Button) bindings[12], (MaterialButton) bindings[15], (MotoBudsImageView) bindings[1], (ImageView) bindings[4], (MotoBudsImageView) bindings[2], (ProgressBar) bindings[16], (TextView) bindings[14]);
        // The -1 is overwritten straight away by invalidateAll with bit 4.
        this.dirtyFlags = -1;
        // Tags are cleared only on the views that carry expressions.
        this.firstImage.setTag((Object) null);
        this.thirdImage.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String colorId = null;
        String modelId;
        BudsDetailedInfoViewModel budsDetailedInfoViewModel = this.viewModel;
        // bit 0: model id, bit 1: color id, bit 3: view model, bit 4: full rebind
        long changed = flags & 27;
        // Example: after only the color id changes, the flags are 2, so 2 & 27 is non-zero, 2 & 25
        // is 0 and 2 & 26 is 2. Only the color id is read and set on both images, and setModelId
        // is skipped.
        if (changed != 0) {
            // 25 is bits 0, 3 and 4: model id changed, view model swapped or full rebind.
            if ((flags & 25) != 0) {
                ObservableField modelIdField = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.modelId : null;
                // Registration follows the current view model; a null field unregisters slot 0 and
                // sends a null model id.
                updateRegistration(0, modelIdField);
                if (modelIdField != null) {
                    modelId = (String) modelIdField.get();
                } else {
                    modelId = null;
                }
            } else {
                modelId = null;
            }
            // 26 is bits 1, 3 and 4: color id changed, view model swapped or full rebind.
            if ((flags & 26) != 0) {
                ObservableField colorIdField = budsDetailedInfoViewModel != null ? budsDetailedInfoViewModel.colorId : null;
                // Slot 1 follows the same rule as slot 0. A null view model unregisters it and
                // leaves colorId null, which is then pushed to both images.
                updateRegistration(1, colorIdField);
                if (colorIdField != null) {
                    colorId = (String) colorIdField.get();
                }
            }
        } else {
            // With no relevant bit set, neither setter below runs, so this null never reaches a
            // view.
            modelId = null;
        }
        // Color id is set before model id on each image; keep this order if the image reacts to
        // both.
        if ((flags & 26) != 0) {
            // Both images always get the same color id.
            this.firstImage.setColorId(colorId);
            this.thirdImage.setColorId(colorId);
        }
        if ((flags & 25) != 0) {
            this.firstImage.setModelId(modelId);
            this.thirdImage.setModelId(modelId);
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
            // Bit 4 alone forces both values to be rebound on the next pass.
            this.dirtyFlags = 16;
        }
        // The pass runs later, so changes made before it are applied together.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model id field, slot 1 the color id field, matching the registrations in
        // executeBindings.
        if (localFieldId == 0) {
            return onChangeViewModelModelId((ObservableField) object, fieldId);
        }
        // Any other slot is not registered here, so its change is reported as unhandled.
        if (localFieldId != 1) {
            return false;
        }
        return onChangeViewModelColorId((ObservableField) object, fieldId);
    }

    private boolean onChangeViewModelModelId(ObservableField observableField, int fieldId) {
        // Only a whole-field change, id 0, dirties the binding.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0 alone re-reads the model id and leaves the color id untouched on the next
            // pass.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelColorId(ObservableField observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 alone re-reads and re-applies only the color id.
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void setViewModel(BudsDetailedInfoViewModel budsDetailedInfoViewModel) {
        this.viewModel = budsDetailedInfoViewModel;
        synchronized (this) {
            // Bit 3 is in both masks 25 and 26, so swapping the model re-registers and re-reads
            // both fields, even when the new model is null.
            this.dirtyFlags |= 8;
        }
        // Raises the view model property so observers hear of the swap.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // For any other id, false tells the caller the variable was not set, and the view model
        // stays unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((BudsDetailedInfoViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
