/*
 * Binds a layout with a text view and a single button in which no value is data-bound. The
 * constructor maps the views into a three-slot array, passes only the button to
 * SingleButtonBinding, tags the root and marks a first pass pending. After that the dirty flags
 * only move between 1, set by invalidateAll, and 0, cleared by executeBindings, and
 * hasPendingBindings reports which one is current. Nothing is observed and no variable is
 * accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no expressions over a text and one button.
 */
public final class DialogInfoBindingImpl extends SingleButtonBinding 
{
    /**
     * Keys are view ids and values are slots in the array that mapBindings returns; the
     * constructor's casts at indexes 1 and 2 rely on these entries.
     */
    public static final SparseIntArray viewIds;
    /**
     * Starts with all bits set, so a pass is pending from the start.
     */
    public long dirtyFlags = -1L;
    
    @Override
    public final void executeBindings() {
        // Taking the lock keeps this write from interleaving with invalidateAll. With no
        // expressions, clearing the flags is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (this.dirtyFlags == 0x0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One bit stands for a full rebind.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No local fields are observed, so no change can mark this binding dirty.
        return false;
    }
    
    static {
        viewIds = new SparseIntArray();
        // Slot 1 is the text and slot 2 the button; the root takes slot 0, so the array is 3 long.
        DialogInfoBindingImpl.viewIds.put(R.id.text_button_layout, 1);
        DialogInfoBindingImpl.viewIds.put(R.id.button_single, 2);
    }
    
    public DialogInfoBindingImpl(final DataBindingComponent dataBindingComponent, final View view) {
        // 3 is the array length: the root at 0 plus the two id-mapped views. The null means there
        // are no included layouts.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, DialogInfoBindingImpl.viewIds));
    }

    private DialogInfoBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        // Only the button goes to the base class; the text is read here and never kept.
        super(dataBindingComponent, view, (MaterialButton)mapBindings[2]);
        // The cast still checks that slot 1 holds an AppCompatTextView, and it throws
        // ClassCastException if the layout puts another type there.
        final AppCompatTextView appCompatTextView = (AppCompatTextView)mapBindings[1];
        ((LinearLayout)mapBindings[0]).setTag((Object)null);
        this.setRootTag(view);
        // Marks the binding dirty and asks for the first pass.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
