/*
 * Binds two string variables of an animation panel onto its animation view through a bit mask of
 * pending changes. Each setter stores its value, sets its bit and requests a rebind.
 * executeBindings later takes and clears the mask under the lock and pushes only the values whose
 * bits are set. Bit 1 marks the subtitle and bit 2 the title, while bit 4, set by invalidateAll,
 * forces both. The views are mapped once in the constructor, and executeBindings reads the title
 * and subtitle from inherited fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;
import com.motorola.motobuds.layouts.MotoBudsAnimationView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.motorola.motobuds.BR;

public final class AnimationPanelBinding extends StatusBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1 so every bit reads dirty until the constructor's invalidateAll replaces the
     * mask with 4.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.settings, 2);
        sViewsWithIds.put(R.id.animation_linear, 3);
        sViewsWithIds.put(2131362752, 4);
    }

    public AnimationPanelBinding(DataBindingComponent bindingComponent, View view) {
        // Maps the inflated tree into five slots: slot 0 is the root, slots 2 to 4 follow the id
        // table above, and slot 1 is cast to the animation view.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    // Receives the views already mapped by the public constructor.
    private AnimationPanelBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (MotoBudsAnimationView) bindings[1], (AppCompatTextView) bindings[3],
                (ConstraintLayout) bindings[2], (MaterialButton) bindings[4]);
        this.animationView.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The mask is copied and zeroed in one locked step, so a setter that runs during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String subtitle = this.subtitle;
        String title = this.title;
        // Mask 6 is title bit 2 plus full-refresh bit 4. After only setTitle the mask is 2, so 2 &
        // 6 = 2 and the title goes to setColorId, while 2 & 5 = 0 skips the subtitle.
        if ((dirtyFlags & 6) != 0) {
            this.animationView.setColorId(title);
        }
        if ((dirtyFlags & 5) != 0) {
            this.animationView.setModelId(subtitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 4 from invalidateAll, means a pass is still due.
            if (this.mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void setTitle(String str) {
        this.title = str;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void setSubtitle(String str) {
        this.subtitle = str;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than the two declared variables returns false, telling the caller this
        // binding did not take the value.
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else {
            return false;
        }
        return true;
    }
}
