/*
 * Binds a list of rows with buttons, titles and texts that has no data expressions, so it keeps
 * only a dirty flag. create maps the inflated views into thirteen slots, keeps only the root
 * linear layout, stores the binding on the root view and requests the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public final class LinearListBinding extends LinearLayoutBinding 
{
    /**
     * Maps resource ids to slots 1 to 12; slot 0 is the root.
     */
    public static final SparseIntArray viewIds;
    /**
     * Starts at 0; create sets it to -1, and invalidateAll then sets it to 1 before the binding is
     * returned.
     */
    public long dirtyFlags;
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view depends on data, so a pass only clears the flag.
            this.dirtyFlags = 0x0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0x0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No fields are observed, so no change can request a rebind.
        return false;
    }
    
    static {
        viewIds = new SparseIntArray();
        LinearListBinding.viewIds.put(R.id.linear_list_layout, 1);
        LinearListBinding.viewIds.put(R.id.button_layout2_text, 2);
        LinearListBinding.viewIds.put(R.id.button_2, 3);
        LinearListBinding.viewIds.put(R.id.title_text2, 4);
        LinearListBinding.viewIds.put(R.id.linear_list_layout2, 5);
        LinearListBinding.viewIds.put(R.id.button_layout_3_text, 6);
        LinearListBinding.viewIds.put(R.id.button_3, 7);
        LinearListBinding.viewIds.put(R.id.title_text3, 8);
        LinearListBinding.viewIds.put(R.id.separator_preference3, 9);
        LinearListBinding.viewIds.put(R.id.detail_text3, 10);
        LinearListBinding.viewIds.put(R.id.button_layout_4_text, 11);
        LinearListBinding.viewIds.put(R.id.button_4, 12);
    }
    
    public LinearListBinding(final Object o, final View view, final LinearLayout linearLayout) {
        super(o, view, linearLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }

    /**
     * Maps the views of an inflated layout to this binding (the mapper's construction of it).
     */
    public static LinearListBinding create(DataBindingComponent component, View view) {
        ViewDataBinding binding;
        // Thirteen slots: the root in 0 and the twelve ids from viewIds in 1 to 12.
        Object[] bindings = mapBindings(component, view, 13, null, viewIds);
        // Each slot is cast to its expected view type, but apart from slot 0 the binding keeps
        // none of these views.
        TextView textView6 = (TextView) bindings[6];
        ImageView imageView7 = (ImageView) bindings[7];
        ImageView imageView11 = (ImageView) bindings[11];
        ImageView imageView3 = (ImageView) bindings[3];
        TextView textView2 = (TextView) bindings[2];
        TextView textView10 = (TextView) bindings[10];
        TextView textView8 = (TextView) bindings[8];
        TextView textView12 = (TextView) bindings[12];
        TextView textView4 = (TextView) bindings[4];
        LinearLayout linearLayout0 = (LinearLayout) bindings[0];
        RelativeLayout relativeLayout5 = (RelativeLayout) bindings[5];
        RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
        RelativeLayout relativeLayout9 = (RelativeLayout) bindings[9];
        // Only the root layout is passed to the constructor.
        LinearListBinding batteryBinding = new LinearListBinding(component, view, linearLayout0);
        binding = batteryBinding;
        batteryBinding.dirtyFlags = -1L;
        linearLayout0.setTag(null);
        // Stores the binding as a keyed tag on the root view, so code that reads that key can find
        // it.
        view.setTag(2131362135, binding);
        // Sets the flags to 1 and schedules a pass, which only clears them.
        batteryBinding.invalidateAll();
        return batteryBinding;
    }
}
