/*
 * Binds a settings layout of CustomPreference and CustomSwitchPreference views and a card, and
 * applies one rule: the view held in the root field is hidden while the checked state is true and
 * shown otherwise. The public constructor maps the inflated views into twelve slots and hands ten
 * of them to the base class. updateChecked stores the new state, sets bit 1, notifies observers
 * and schedules a rebind. executeBindings then reads and clears the flags and applies the
 * visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.motobuds.layouts.CustomPreference;
import com.motorola.motobuds.layouts.CustomSwitchPreference;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PreferenceSettingsBindingImpl extends SettingsBindingBase {
    /**
     * Ten view ids mapped to slots 2 to 11; slots 0 and 1 have no entry here.
     */
    public static final SparseIntArray viewIds;
    
    
    /**
     * All bits set at first; the constructor's invalidateAll then narrows it to 4.
     */
    public long dirtyFlags = -1L;
    
    static {
        viewIds = new SparseIntArray();
        viewIds.put(2131362774, 2);
        viewIds.put(2131362207, 3);
        viewIds.put(2131362764, 4);
        viewIds.put(2131362770, 5);
        viewIds.put(2131362773, 6);
        viewIds.put(2131362775, 7);
        viewIds.put(2131362772, 8);
        viewIds.put(2131362765, 9);
        viewIds.put(2131362648, 10);
        viewIds.put(2131362647, 11);
    }
    
    public PreferenceSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    // Takes the views mapped from the layout by the public constructor.
    private PreferenceSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1], (CustomPreference) bindings[3], (CardView) bindings[10],
                (CustomSwitchPreference) bindings[4], (CustomSwitchPreference) bindings[9],
                (CustomSwitchPreference) bindings[5], (CustomPreference) bindings[8],
                (CustomSwitchPreference) bindings[6], (CustomPreference) bindings[2],
                (CustomSwitchPreference) bindings[7]);
        // Unused, but still checks the type of the mapped view.
        ProgressBar progressBar = (ProgressBar) bindings[11];
        // Both the root field's view and the root ConstraintLayout have their tags cleared before
        // the binding is stored on the root.
        this.root.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 marks a full invalidation; executeBindings treats it like a checked change
            // through the mask 5.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void updateChecked(Boolean checked) {
        // The state is stored before the flag is set, so the next pass reads the new value.
        this.checkedState = checked;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        // Notifies observers by property id, then schedules the pass that applies the visibility.
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during the pass
            // sets fresh bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean checked = this.checkedState;
        boolean flagL = false;
        int boolToVisibility = 0;
        // Mask 5 covers bit 1 from updateChecked and bit 4 from invalidateAll, so either one
        // updates the visibility.
        if((dirtyFlags & 5L) != 0L) {
            // safeUnbox turns null into false, so an unset state leaves the view shown.
            flagL = ViewDataBinding.safeUnbox(checked);
            if((dirtyFlags & 5L) != 0L) 
            {
                if(flagL)
                    dirtyFlags |= 16L;
                else
                    dirtyFlags |= 8L;
            }
            // Example: updateChecked(true) sets bit 1, 1 & 5 is nonzero, flagL is true and
            // visibility becomes 8 (View.GONE); false or null gives 0 (View.VISIBLE).
            if(flagL)
                boolToVisibility = 8;
            else
                boolToVisibility = 0;
        }
        if((dirtyFlags & 5L) != 0L)
            this.root.setVisibility(boolToVisibility);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
