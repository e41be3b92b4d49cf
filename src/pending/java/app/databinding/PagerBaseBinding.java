package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Base binding that exposes only the pager and observes no fields.
 */
public abstract class PagerBaseBinding
        extends s1.m_2
{

    public final ViewPager2 pager;

    public PagerBaseBinding(Object mainComponent, View root, ViewPager2 pager)
    {
        super(0, root, mainComponent);
        this.pager = pager;
    }
}
