/*
 * Binds an item layout with a title and start and end images under a RelativeLayout root, with no
 * variables, and tracks only a dirty flag. The public constructor maps the four slots inside the
 * this(...) call. Java needs the superclass constructor to run first, and that constructor takes
 * one of the mapped image views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.R;

public final class IconTextItemBinding extends ImageLayoutBinding {

    public static final SparseIntArray sViews = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Slot 0 is the root, and these ids take slots 1 to 3.
        sViews.put(R.id.title, 1);
        sViews.put(R.id.end_image1, 2);
        sViews.put(R.id.start_image1, 3);
    }

    public IconTextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViews));
    }

    private IconTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        // Per sViews, slot 2 is R.id.end_image1, and that image is what the superclass receives.
        super(root, (ImageView) mapBindings[2], bindingComponent);
        // All bits set while the constructor runs; invalidateAll replaces the value with 1 and
        // schedules the first pass.
        this.mDirtyFlags = -1L;
        ((RelativeLayout) mapBindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public final void executeBindings() {
        synchronized (this) {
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
        // No observable fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
