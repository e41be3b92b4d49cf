/*
 * Abstract binding base that keeps a layout's ViewPager2 as a final field; by passing 0 to super,
 * it observes no local fields.
 */
package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;
import androidx.databinding.ViewDataBinding;

public abstract class PagerBaseBinding
        extends ViewDataBinding
{

    public final ViewPager2 pager;

    public PagerBaseBinding(Object mainComponent, View root, ViewPager2 pager)
    {
        super(mainComponent, root, 0);
        this.pager = pager;
    }
}
