/*
 * Binds a layout with a Lottie view, a title, a subtitle and a call-to-action Material button,
 * with no variables, and tracks only a dirty flag. The public constructor maps five slots inside
 * its this(...) call, because the superclass constructor, which has to run first, needs the mapped
 * title and button. The private constructor then clears the root tag, sets the root tag and calls
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;

public final class LottieButtonBinding extends TextButtonBindingBase {

    public static final SparseIntArray sViews = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViews.put(R.id.lottie_view, 1);
        sViews.put(R.id.subtitle, 2);
        sViews.put(R.id.title, 3);
        // Slot 0 is the root, and these ids fill slots 1 to 4.
        sViews.put(R.id.cta_button, 4);
    }

    public LottieButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViews));
    }

    private LottieButtonBinding(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        // Per sViews, slot 3 is R.id.title and slot 4 is R.id.cta_button, which become titleText
        // and actionButton.
        super(bindingComponent, root,
                (AppCompatTextView) mapBindings[3],
                (MaterialButton) mapBindings[4]);
        // All bits set until invalidateAll reduces the value to 1 and schedules the first pass.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a pass only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            if (dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are registered, so this returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
