/*
 * Base binding that exposes a button, a TabLayout and a ViewPager2 from one layout. The 0 passed
 * upward declares no local observed fields, so no field change reaches onFieldChange.
 */
package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBinding extends ViewDataBinding {
    public final MaterialButton button;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public TabPagerBinding(Object _bindingComponent, View _root, MaterialButton button, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
