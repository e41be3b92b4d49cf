/*
 * Connects an inflated gesture-controls layout to its views and keeps its included gesture binding
 * refreshed. Pending work is a long of dirty bits guarded by synchronized(this): bit 1 is set when
 * the included binding reports field 0, bit 2 by setViewModel, and bit 4 by invalidateAll.
 * executeBindings takes and clears those bits, then always runs the included binding, and
 * hasPendingBindings, invalidateAll and setLifecycleOwner also fall through to that child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.motorola.motobuds.R;
import com.motorola.motobuds.viewmodel.GestureControlsViewModel;
import com.motorola.motobuds.BR;

public final class GestureControlsFragmentBinding extends TabPagerBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits; after construction every read and write happens under synchronized(this), so a
     * rebind and a concurrent setter cannot lose a bit.
     */
    public long mDirtyFlags;

    public GestureControlsFragmentBinding(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings fills 5 slots using the include and id tables built below; the private
        // constructor then reads them by index.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private GestureControlsFragmentBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 2 holds the included layout's binding and slots 3 and 4 the views found by id; all
        // three go to the base binding.
        super(dataBindingComponent, view, (AnimationBinding) bindings[2], (TabLayout) bindings[3], (ViewPager2) bindings[4]);
        this.mDirtyFlags = -1;
        // Registers the included binding as this binding's child.
        setContainedBinding(this.tabsInclude);
        ((NestedScrollView) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        setRootTag(view);
        // Overwrites the -1 set above with 4 and queues the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means bits set while the work below runs stay set
        // for another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 6 = 2 | 4, so this branch runs after setViewModel or a full invalidation, but not when
        // bit 1 (a child change) is the only bit set.
        if ((dirtyFlags & 6) != 0) {
            // only checks that the included binding is present
            this.tabsInclude.getClass();
        }
        // Runs even when no bits were set, so the child always gets its own pass.
        ViewDataBinding.executeBindingsOn(this.tabsInclude);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.tabsInclude.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.tabsInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeTabsInclude((AnimationBinding) object, fieldId);
    }

    private boolean onChangeTabsInclude(AnimationBinding animationBinding, int fieldId) {
        // Only field id 0 of the child sets bit 1 and reports the change as handled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.tabsInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(GestureControlsViewModel gestureControlsViewModel) {
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        // The ConstraintLayout in slot 1 hosts include layout_buds_gesture, whose binding is
        // stored in slot 2.
        includedLayouts.setIncludes(1, new String[]{"layout_buds_gesture"}, new int[]{2}, new int[]{R.layout.layout_buds_gesture});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.button_set_default, 3);
        sparseIntArray.put(R.id.gestures_viewpager, 4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false, telling the caller it was not accepted.
        if (BR.gestureViewModel == variableId) {
            setViewModel((GestureControlsViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
