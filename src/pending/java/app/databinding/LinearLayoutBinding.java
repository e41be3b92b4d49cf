package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Base binding that holds one container.
 */
public abstract class LinearLayoutBinding extends s1.m_2 
{
    public final LinearLayout container;
    
    public LinearLayoutBinding(final Object o, final View view, final LinearLayout container) {
        super(0, view, o);
        this.container = container;
    }
    
    /**
     * The int argument is ignored; both constructors do the same thing.
     */
    public LinearLayoutBinding(final Object o, final View view, final LinearLayout container, final int n) {
        super(0, view, o);
        this.container = container;
    }
}
