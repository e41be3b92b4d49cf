package app.databinding;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/**
 * Base binding that keeps a single button.
 */
public abstract class SingleButtonBinding extends s1.m_2 
{
    public static final int defaultValue = 0;
    public final MaterialButton button;
    
    public SingleButtonBinding(final Object o, final View view, final MaterialButton button) {
        // No observed sources.
        super(0, view, o);
        this.button = button;
    }
}
