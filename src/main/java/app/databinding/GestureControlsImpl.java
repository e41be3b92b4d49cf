/*
 * Concrete binding for a nod-gesture settings dialog with two radio buttons. The selected index
 * decides which button is checked. Clicks on either button go through callback objects to onClick,
 * which asks the current view model to update the gesture. The view model is read at click time,
 * so changing it sets a dirty bit that executeBindings never acts on, and listeners are attached
 * only on a full binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.motorola.motobuds.layouts.MotoBudsButton;
import com.motorola.motobuds.viewmodel.GestureNodControlsViewModel;

import app.callback.ClickCallback;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;

public final class GestureControlsImpl extends DialogNodgestureSettingsBinding implements ClickCallback.Listener
{
    /**
     * Slots 3 to 5 hold the id-bearing views; 1 and 2 are the radio buttons and 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 0x2 selected index changed, 0x4 view model changed, 0x8 full invalidation.
     */
    public long mDirtyFlags = -1L;
    public final ClickCallback mCallback1;
    public final ClickCallback mCallback2;

    static {
      sViewsWithIds.put(2131362163, 3);
      sViewsWithIds.put(2131361968, 4);
      sViewsWithIds.put(2131361971, 5);
    }

    public GestureControlsImpl(DataBindingComponent bindingComponent, View root) {
        this( bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private GestureControlsImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RadioButton) bindings[1], (MotoBudsButton) bindings[4], (MotoBudsButton) bindings[5], (RadioButton) bindings[2], (TextView) bindings[3]);
        this.b1Nod.setTag((Object) null);
        this.bShakeNod.setTag((Object) null);
        ((LinearLayout) bindings[0]).setTag((Object) null);
        setRootTag(root);
        // Source ids 1 and 2 are the values onClick branches on to tell the two buttons apart; the
        // callbacks are assigned before invalidateAll so the first pass can attach them.
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback2 = new ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        // Id 1 selects gesture 5 and id 2 selects gesture 6, the same values executeBindings
        // compares the selected index with; with a null view model the click does nothing.
        if (sourceId == 1) {
            GestureNodControlsViewModel vm = this.viewModel;

            if (vm != null) {
                vm.updateGesture(5);
            }
        } else if (sourceId == 2) {
            GestureNodControlsViewModel vm = this.viewModel;

            if (vm != null) {
                vm.updateGesture(6);
            }
        }
    }

    @Override
    public final void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so both checked states come from the same value.
        Integer selectedIndex = this.selectedIndex;

        int selectedIndexJavaLangObjectNull = 0;
        boolean RBLEFT = false;
        boolean RBRIGHT = false;

        // 0x2: selectedIndex changed, 0x8: initial binding
        if ((dirtyFlags & 0xaL) != 0) {
            // A null index unboxes to 0, leaving both buttons unchecked; a value of 6 checks only
            // bShakeNod.
            selectedIndexJavaLangObjectNull = ViewDataBinding.safeUnbox(selectedIndex);
            RBRIGHT = (selectedIndexJavaLangObjectNull == 6);
            RBLEFT = (selectedIndexJavaLangObjectNull == 5);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.b1Nod, RBLEFT);
            CompoundButtonBindingAdapter.setChecked(this.bShakeNod, RBRIGHT);
        }
        // Listeners are attached only when the full-invalidation bit is set, as on creation and
        // after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.b1Nod.setOnClickListener(this.mCallback1);
            this.bShakeNod.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting only 0x8 still refreshes the checked states, since mask 0xa includes it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setSelectedIndex(Integer SelectedIndex) {

        // Sets 0x2, so the next pass recomputes only the checked states.
        this.selectedIndex = SelectedIndex;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(GestureNodControlsViewModel ViewModel) {

        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is in neither mask of executeBindings; the new view model takes effect at
            // the next click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts the selected index and the nod view model variables; other ids return false.
        if (BR.selectedIndex == variableId) {
            setSelectedIndex((Integer) variable);
        } else if (BR.nodViewModel == variableId) {
            setViewModel((GestureNodControlsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
