/*
 * Binds a dialog with an icon, a title, a message and a linear progress indicator, where no value
 * is data-bound. The constructor maps the views into five slots, passes four of them to
 * DialogBinding, clears the root's tag, tags the root and requests a first pass. After that the
 * dirty flags only move between 1 from invalidateAll and 0 from executeBindings, and nothing is
 * observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.motorola.motobuds.R;

/**
 * Binding of the progress dialog; it binds no values of its own.
 */
public final class DialogSwitchingProfileBindingImpl extends DialogBinding {
    /**
     * Slots 1 to 4 hold the icon, title, message and progress indicator; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_icon_view, 1);
        sViewsWithIds.put(R.id.dialog_title_text, 2);
        sViewsWithIds.put(R.id.dialog_message_text, 3);
        sViewsWithIds.put(R.id.dialog_progress_indicator, 4);
    }

    public DialogSwitchingProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the array size: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogSwitchingProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the icon, then the message from slot 3, the progress indicator
        // from slot 4 and the title from slot 2. Changing a slot number in sViewsWithIds therefore
        // changes which view reaches which parameter.
        super(bindingComponent, root, (ImageView) bindings[1], (TextView) bindings[3], (LinearProgressIndicator) bindings[4], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the -1 set before invalidateAll runs.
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
