/*
 * Binds an information list layout that has no data expressions. The constructor maps the inflated
 * tree into twelve slots, clears the root's tag, attaches the binding to the root and requests a
 * first pass. Because no view depends on data, executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.motobuds.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class InfoListBinding extends BaseBinding 
{
    /**
     * Maps resource ids to slots 1 to 11; the root layout is slot 0.
     */
    public static final SparseIntArray viewIds;
    /**
     * Any non-zero value makes hasPendingBindings true; the constructor's invalidateAll changes
     * this to 1.
     */
    public long dirtyFlags = -1L;
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a pass only marks the binding clean.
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
        // Nothing is observed, so changes never trigger a rebind.
        return false;
    }
    
    static {
        viewIds = new SparseIntArray();
        InfoListBinding.viewIds.put(R.id.info_list_layout, 1);
        InfoListBinding.viewIds.put(R.id.info_layout_6, 2);
        InfoListBinding.viewIds.put(R.id.info_layout_5, 3);
        InfoListBinding.viewIds.put(R.id.info_layout_7, 4);
        InfoListBinding.viewIds.put(R.id.info_layout_6_text, 5);
        InfoListBinding.viewIds.put(R.id.info_layout_5_text, 6);
        InfoListBinding.viewIds.put(R.id.info_layout_7_text, 7);
        InfoListBinding.viewIds.put(R.id.info_layout_8, 8);
        InfoListBinding.viewIds.put(R.id.info_layout_8_text, 9);
        InfoListBinding.viewIds.put(R.id.title_text, 10);
        InfoListBinding.viewIds.put(R.id.value_text, 11);
    }
    
    public InfoListBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // Twelve slots: the root in 0 and the eleven ids listed in viewIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, InfoListBinding.viewIds));
    }

    private InfoListBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] mapBindings) {
        // The base class here takes the binding component after the view.
        super(0, view, dataBindingComponent);
        // The child views are cast to their expected types but not stored, so a view of another
        // type in one of these slots throws ClassCastException here.
        final LinearLayout linearLayout = (LinearLayout)mapBindings[7];
        final LinearLayout linearLayout2 = (LinearLayout)mapBindings[6];
        final LinearLayout linearLayout3 = (LinearLayout)mapBindings[3];
        final LinearLayout linearLayout4 = (LinearLayout)mapBindings[2];
        final LinearLayout linearLayout5 = (LinearLayout)mapBindings[5];
        final LinearLayout linearLayout6 = (LinearLayout)mapBindings[4];
        final LinearLayout linearLayout7 = (LinearLayout)mapBindings[1];
        final LinearLayout linearLayout8 = (LinearLayout)mapBindings[9];
        final LinearLayout linearLayout9 = (LinearLayout)mapBindings[8];
        final TextView textView = (TextView)mapBindings[10];
        final TextView textView2 = (TextView)mapBindings[11];
        ((LinearLayout)mapBindings[0]).setTag((Object)null);
        // Links the binding to the root view; invalidateAll then sets the flags to 1 and requests
        // the first pass.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
