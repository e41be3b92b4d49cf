/*
 * Connects an inflated layout's views to a binding that has no variables or expressions, so each
 * pass only clears the dirty flags. create maps the views into a nine-slot array, hands four of
 * them to the base constructor and requests an initial pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.motobuds.layouts.CurveView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CurveLayoutBinding extends CurveLayoutBaseBinding {
    /**
     * The listed view ids map to slots 1 to 8; slot 0 is the root, which create reads as the
     * ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Only bit 1 is ever set, by invalidateAll; no setter or observer adds any other bit.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362113, 1);
        sViewsWithIds.put(2131362383, 2);
        sViewsWithIds.put(2131362386, 3);
        sViewsWithIds.put(2131362382, 4);
        sViewsWithIds.put(2131362384, 5);
        sViewsWithIds.put(2131362443, 6);
        sViewsWithIds.put(2131362381, 7);
        sViewsWithIds.put(2131362385, 8);
    }

    public CurveLayoutBinding(Object obj, View view, CurveView curveView, ConstraintLayout constraintLayout, TextView textView, RecyclerView recyclerView) {
        super(obj, view, curveView, constraintLayout, textView, recyclerView);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass needs to do, since nothing in the layout depends on
            // variables; afterwards hasPendingBindings returns false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object obj, int changeId) {
        // No observable fields are registered, so no change can mark this binding dirty.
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
    public static CurveLayoutBinding create(DataBindingComponent component, View view) {
        // 9 slots hold the root at 0 plus the eight ids in sViewsWithIds; a view of the wrong type
        // at a slot makes its cast throw ClassCastException.
        Object[] bindings = mapBindings(component, view, 9, null, sViewsWithIds);
        CurveView curveView1 = (CurveView) bindings[1];
        ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
        TextView textView7 = (TextView) bindings[7];
        TextView textView4 = (TextView) bindings[4];
        TextView textView2 = (TextView) bindings[2];
        TextView textView5 = (TextView) bindings[5];
        TextView textView8 = (TextView) bindings[8];
        TextView textView3 = (TextView) bindings[3];
        RecyclerView recyclerView6 = (RecyclerView) bindings[6];
        // Slot 1 is passed as the CurveView, slot 0 as the ConstraintLayout, slot 5 as the
        // TextView and slot 6 as the RecyclerView. These positions must line up with the
        // constructor's parameters.
        CurveLayoutBinding binding = new CurveLayoutBinding(component, view, curveView1, constraintLayout0, textView5,
            recyclerView6);
        binding.mDirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        // setRootTag records this binding on the root view, and invalidateAll then replaces the -1
        // with 1, leaving one pass pending.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }
}
