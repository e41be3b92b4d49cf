/*
 * Binds an item layout with start and end images and a start text under a RelativeLayout root,
 * with no variables, and tracks only a dirty flag. Mapping happens in the public constructor's
 * this(...) argument. The superclass constructor must run first, and one of the mapped views has
 * to be passed to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.R;

public final class ImageTextItemBinding extends ImageLayoutBinding {

    public static final SparseIntArray sViews = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // These ids take slots 1 to 3 after the root at slot 0, giving the four slots mapped
        // below.
        sViews.put(R.id.end_image, 1);
        sViews.put(R.id.start_image, 2);
        sViews.put(R.id.start_text, 3);
    }

    public ImageTextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViews));
    }

    private ImageTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        // Per sViews, slot 2 is R.id.start_image, so the superclass receives the start image
        // rather than the end one.
        super(root, (ImageView) mapBindings[2], bindingComponent);
        // Dirty with all bits during construction; invalidateAll then sets the single refresh bit
        // and requests a pass.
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
            // Zero means the last pass consumed every change; anything else is still pending.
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
        // No observables are registered, so field changes are never handled here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
