/*
 * Binds a list-item layout with a title, end texts, several end-state images and a progress area,
 * with no variables. It keeps no view references and only tracks a dirty flag. The constructor
 * maps twelve slots, clears the root tag and calls invalidateAll; executeBindings clears the flag,
 * and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.motobuds.R;

public final class ProgressListItemBinding extends BaseBinding {

    /**
     * These ids take slots 1 to 11, and slot 0 is the root, which gives the twelve slots mapped
     * below.
     */
    public static final SparseIntArray sViews = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViews.put(R.id.title, 1);
        sViews.put(R.id.end_text, 2);
        sViews.put(R.id.start_lottie_layout_view, 3);
        sViews.put(R.id.end_img_downloaded_state, 4);
        sViews.put(R.id.end_img_download_state, 5);
        sViews.put(R.id.end_img_remove_state, 6);
        sViews.put(R.id.progress_layout, 7);
        sViews.put(R.id.progress, 8);
        sViews.put(R.id.start_img, 9);
        sViews.put(R.id.end_img_update_state, 10);
        sViews.put(R.id.end_text_progress, 11);
    }

    public ProgressListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(0, root, bindingComponent);
        // Marks the binding dirty from the start of construction; invalidateAll later replaces
        // this with 1.
        this.mDirtyFlags = -1L;
        // Mapping can follow super because no mapped view is passed to the superclass; only the
        // root slot is read.
        Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViews);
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
            // One bit stands for a full refresh; any non-zero value means pending.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so no change ever needs a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
