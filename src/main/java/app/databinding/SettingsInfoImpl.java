/*
 * Concrete binding for the info screen, which has no variables: it maps eleven view slots into the
 * superclass fields and keeps only a dirty flag, set by invalidateAll and cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.layouts.WebpAnimationView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SettingsInfoImpl extends SettingsInfoBinding {

    /**
     * Maps ids to slots 1 to 10; slot 0 is the root scroll view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
      sViewsWithIds.put(2131362551, 1);
      sViewsWithIds.put(2131362552, 2);
      sViewsWithIds.put(2131362884, 3);
      sViewsWithIds.put(2131362881, 4);
      sViewsWithIds.put(2131361963, 5);
      sViewsWithIds.put(2131362296, 6);
      sViewsWithIds.put(2131362145, 7);
      sViewsWithIds.put(2131362016, 8);
      sViewsWithIds.put(2131361961, 9);
      sViewsWithIds.put(2131362173, 10);
    }
    /**
     * Starts at all bits; invalidateAll in the constructor narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public SettingsInfoImpl(DataBindingComponent bindingComponent, View root) {
        this( bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private SettingsInfoImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots fill fields by position: the id mapped to 5 becomes actionButton, the one mapped
        // to 1 contentLayout and the one mapped to 3 title, so changing the id table without
        // changing this call moves views between fields.
        super(bindingComponent, root, (MaterialButton) bindings[5], (MaterialButton) bindings[9], (ImageView) bindings[8], (TextView) bindings[7], (MaterialButton) bindings[10], (LinearLayout) bindings[6], (ConstraintLayout) bindings[1], (WebpAnimationView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        ((ScrollView) bindings[0]).setTag((Object) null);
        // Records this binding on the root view after the root's tag is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data, so a pass just clears the flag.
            mDirtyFlags = 0L;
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
            mDirtyFlags = 0x1L;
        }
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
