/*
 * Maps the find-my-device layout's card, button and switch into the base binding's fields and
 * otherwise only tracks whether a binding pass is pending. The public constructor finds the views
 * by id, the private one hands them to the superclass, tags the root and calls invalidateAll,
 * which sets bit 0 and asks for a rebind. executeBindings then just clears the flags, because no
 * expression is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.motorola.motobuds.R;

/**
 * Binding of the find-my-device screen; it binds no values of its own.
 */
public final class FragmentFindMyDeviceBindingImpl extends SwitchCardBinding {
    /**
     * Maps each view id to its index in the array that mapBindings fills; index 0 is not listed
     * and holds the root.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Non-zero means a pass is pending; every write after construction holds the instance lock.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.button, 2);
        sViewsWithIds.put(R.id.toggle_switch, 3);
    }

    public FragmentFindMyDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: index 0 plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentFindMyDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MaterialCardView) bindings[1], (Button) bindings[2], (MaterialSwitch) bindings[3]);
        // The -1 is replaced straight away by invalidateAll, which sets only bit 0.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, so hasPendingBindings turns false after one
            // run.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
