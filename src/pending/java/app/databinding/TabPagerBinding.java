package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Base binding for a tabbed pager layout; the 0 passed up means no fields are observed.
 */
public abstract class TabPagerBinding extends s1.m_2 {
    public final MaterialButton button;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public TabPagerBinding(Object _bindingComponent, View _root, MaterialButton button, TabLayout tabLayout, ViewPager2 viewPager) {
        super(0, _root, _bindingComponent);
        this.button = button;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
