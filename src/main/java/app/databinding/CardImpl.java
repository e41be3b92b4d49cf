/*
 * Concrete binding for the card layout, which has no variables: it tracks only a dirty flag, so a
 * binding pass just clears that flag. The create factory builds an instance from an inflated view
 * and starts it with a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CardImpl extends CardBinding {

    /**
     * Maps the title view's id to slot 1 of the bindings array; slot 0 holds the root card view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
      sViewsWithIds.put(2131362646, 1);
    }
    /**
     * Nonzero means a rebind is pending; 0x1 is the only bit invalidateAll sets.
     */
    public long mDirtyFlags;

    public CardImpl(Object bindingComponent, View root, MaterialCardView card, TextView title) {
        super(bindingComponent, root, card, title);
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {
            // Nothing is bound from data, so a pass only clears the pending state.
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
            // Replaces the flags rather than ORing them, so the -1 set in create collapses to the
            // single invalidate bit before the rebind request.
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

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static CardImpl create(DataBindingComponent component, View view) {
        // Requests two slots: the card root at 0 and the title at 1.
        Object[] bindings = mapBindings(component, view, 2, null, sViewsWithIds);
        MaterialCardView cardView0 = (MaterialCardView) bindings[0];
        TextView textView1 = (TextView) bindings[1];
        CardImpl binding = new CardImpl(component, view, cardView0, textView1);
        binding.mDirtyFlags = -1L;
        // Clears the tag the inflated card carried, since mapBindings has already used it to place
        // the view; setRootTag then records this binding on the root.
        cardView0.setTag(null);
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
