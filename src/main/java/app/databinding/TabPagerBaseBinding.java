/*
 * Abstract binding for a tab layout, a ViewPager2 and an included AnimationBinding. It reserves
 * one observer slot and declares an abstract setViewModel for a subclass to implement, since this
 * class keeps no view-model field.
 */
package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.motorola.motobuds.viewmodel.GestureControlsViewModel;

import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBaseBinding extends ViewDataBinding {
  public final TabLayout tabLayout;
  
  public final AnimationBinding tabsInclude;
  
  public final ViewPager2 viewPager;
  
  public TabPagerBaseBinding(Object paramObject, View paramView, AnimationBinding paramAnimationBinding, TabLayout paramTabLayout, ViewPager2 paramViewPager2) {
    // Reserves one local observer slot for the subclass.
    super(paramObject, paramView, 1);
    this.tabsInclude = paramAnimationBinding;
    this.tabLayout = paramTabLayout;
    this.viewPager = paramViewPager2;
  }
  
  public abstract void setViewModel(GestureControlsViewModel paramGestureControlsViewModel);
}
