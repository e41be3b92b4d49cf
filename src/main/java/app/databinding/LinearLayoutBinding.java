/*
 * Holds the root LinearLayout of a layout with no observed fields; the second constructor's int
 * argument is not stored, so both constructors leave the same state.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBinding extends ViewDataBinding 
{
    public final LinearLayout container;
    
    public LinearLayoutBinding(final Object o, final View view, final LinearLayout container) {
        super(o, view, 0);
        this.container = container;
    }
    
    public LinearLayoutBinding(final Object o, final View view, final LinearLayout container, final int n) {
        super(o, view, 0);
        this.container = container;
    }
}
